package com.drarano.recorder.execute_study;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphql.IconResources;
import app.graphql.LayoutIds;
import app.graphql.StringIds;
import app.graphql.StyleableIds;
import app.graphql.ViewIds;

/**
 * Frame layout that reads a mode attribute from XML and inflates the tutorial layout in one of two
 * variants. Mode 1, which is also the default when the attribute is missing, shows instructions 1
 * and 5 with the default image and description. Any other mode shows only instructions 2 with the
 * alternate image and description. Taps on the tutorial selector go to the ActionListener set by
 * setClickListener and are ignored while none is set.
 */
public class TutorialScreen extends FrameLayout {

    int mode;
    ActionListener clickListener;

    public TutorialScreen(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleableIds.TutorialScreen,
                0, 0);

        // A missing attribute reads as 1, which selects the default variant.
        mode = a.getInt(StyleableIds.TutorialScreen_mode, 1);
        // The TypedArray is recycled immediately after the one value is read.
        a.recycle();
        if (mode == 1) {
            bindContent(false, context);
        } else {
            bindContent(true, context);
        }

    }

    private void bindContent(boolean isAlt, Context context) {
        // Inflates into this layout, so the findViewById calls below search the newly added
        // children.
        View.inflate(context, LayoutIds.tutorial_screen, this);

        TextView instructions1 = findViewById(ViewIds.instructions_1);
        TextView instructions2 = findViewById(ViewIds.instructions_2);
        TextView instructions5 = findViewById(ViewIds.instructions_5);
        int resource;
        String talkbackText;
        if (isAlt) {
            // The alternate variant shows only the second instruction and hides the first and
            // fifth.
            instructions2.setVisibility(View.VISIBLE);
            instructions1.setVisibility(View.GONE);
            instructions5.setVisibility(View.GONE);
            resource = IconResources.tutorial_alt;
            talkbackText = context.getString(StringIds.tutorial_alt_description);
        } else {
            instructions2.setVisibility(View.GONE);
            instructions1.setVisibility(View.VISIBLE);
            instructions5.setVisibility(View.VISIBLE);
            resource = IconResources.tutorial_default;
            talkbackText = context.getString(StringIds.tutorial_default_description);
        }
        ((ImageView)findViewById(ViewIds.tutorial_image)).setImageResource(resource);

        View tutorialSelector = findViewById(ViewIds.tutorial_selector);
        // The spoken description changes with the chosen image, so accessibility services announce
        // the variant that is shown.
        tutorialSelector.setContentDescription(talkbackText);
        tutorialSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets taps made before setClickListener pass without effect.
                if(clickListener != null){
                    clickListener.onAction();
                }
            }
        });
    }

    /**
     * A later call replaces the earlier listener, and null turns tap handling off.
     */
    public void setClickListener(ActionListener actionListener){
        clickListener = actionListener;
    }

    /**
     * Single callback fired when the tutorial selector is tapped.
     */
    public interface ActionListener {
        void onAction();
    }



}
