/*
 * Callbacks from a task choice; in TaskChoiceView only onOptionSelected is called, with the
 * checked button's id.
 */
package com.drarano.recorder.execute_study;

public interface TaskChoiceListener {
    void onContinue();
    void onOptionSelected(int value);
    void onDismiss();
}
