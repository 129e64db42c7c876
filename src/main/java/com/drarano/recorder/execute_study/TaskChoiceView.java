/*
 * Builds a radio-button list from a Task's labels and reports the checked button's id to a
 * TaskChoiceListener. The first option reuses a button already in the task_choice layout. The
 * remaining options are created and added to its option group, each given its label index. One
 * shared checked-change listener stores the checked button and forwards its id. When the task is
 * logged or non-selectable, its saved integer response pre-checks the matching option and every
 * button is disabled.
 */
package com.drarano.recorder.execute_study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.drarano.recorder.common.views.UTRadioButton;
import com.drarano.recorder.data.models.local.Task;

import app.graphql.LayoutIds;
import app.graphql.ViewIds;

public class TaskChoiceView {
    
    private TaskChoiceListener listener;
    private RadioButton selectedButton;
    private View view;
    
    /**
     * Fires for both checking and unchecking; only the checked button dispatches, giving one
     * selection event per change.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                selectedButton = (RadioButton)buttonView;
                dispatchSelection(selectedButton.getId());
            }
        }
    };
    
    public TaskChoiceView(Task task, TaskChoiceListener listener, Context context) {
        // Assigned before buildView, so the listener is already in place while buttons are created
        // and pre-checked.
        this.listener = listener;
        view = buildView(task, context);
    }
    
    private View buildView(Task task, Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller must attach the returned view itself.
        View view = inflater.inflate(LayoutIds.task_choice, null);
        // getLabels must not return null, since its length is read below.
        String[] choices = task.getLabels();
        int selected = -1;

        if (task.isLoggedOrNonSelectableInput()) {
            // Example: a saved response of 2 with three labels checks the third button, and a
            // value outside 0 to length-1 checks none.
            selected = task.getMIntegerResponse();
        }

        // Buttons are enabled only when the task is neither logged nor non-selectable, the same
        // condition that leaves selected at -1.
        boolean logged = !task.isLoggedOrNonSelectableInput();

        // With no labels no buttons are set up, and the layout is returned without
        // options.
        if (choices.length > 0) {
            String label = choices[0];
            MaterialRadioButton sliderButton = (MaterialRadioButton)view.findViewById(ViewIds.first_option_button);
            UTRadioButton.createButton(sliderButton, 0, label, context, checkedListener);
            // The first button is index 0 and is set up in place, unlike later ones, which are
            // created new.
            sliderButton.setChecked(selected == 0);
            sliderButton.setEnabled(logged);
            RadioGroup radioGroup = view.findViewById(ViewIds.option_group);
            for (int i = 1; i < choices.length; i++){
                label = choices[i];
                // Indices start at 1 because index 0 already belongs to the layout's first button.
                RadioButton radioButton = new UTRadioButton(i, label, context, checkedListener);
                radioButton.setChecked(selected == i);
                radioButton.setEnabled(logged);
                radioGroup.addView(radioButton);
            }
        }
        return view;
    }
    
    private void dispatchSelection(int value) {
        if (listener != null) {
            listener.onOptionSelected(value);
        }
    }
    
    public View getView(){
        return view;
    }
}
