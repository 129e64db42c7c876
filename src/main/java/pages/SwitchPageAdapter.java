package pages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.uz_survey_app.browser.view.switchpage.PageView;

import java.util.ArrayList;

/**
 * Shows each open page as a PageView; a tap selects the page, its close button closes it.
 */
public class SwitchPageAdapter extends RecyclerView.Adapter<SwitchPageAdapter.Holder> {
    private final Context context;
    private final PageActionListener listener;
    private final ArrayList pages;

    public SwitchPageAdapter(Context context, PageActionListener listener, ArrayList pages) {
        this.context = context;
        this.listener = listener;
        this.pages = pages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageView view = new PageView(context);
        view.setCallback(listener);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PageView view = (PageView) holder.itemView;
        view.setPageIndex(position);
        view.bind((PageInfo) pages.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.notifySelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages == null ? 0 : pages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
