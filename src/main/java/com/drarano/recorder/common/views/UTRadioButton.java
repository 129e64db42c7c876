/*
 * Builds full-width Material radio buttons with padding, id, text, check listener and a shared
 * button drawable. The constructor and the static createButton run the same setup; createButton
 * applies it to an existing button and returns that button.
 */
package com.drarano.recorder.common.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.graphql.DimenIds;
import app.graphql.IconResources;

public class UTRadioButton extends MaterialRadioButton {
    public UTRadioButton(int id, String text, Context context, OnCheckedChangeListener listener) {
        super(context);
        configureButton(this, id, text, context, listener);
    }

    private static MaterialRadioButton configureButton(
            MaterialRadioButton button, int id, String text, Context context, OnCheckedChangeListener listener
    ) {
        int paddingV = context.getResources().getDimensionPixelSize(DimenIds.radioButtonVerticalPadding);
        int paddingH = context.getResources().getDimensionPixelSize(DimenIds.radioButtonHorizontalPadding);

        // Left, top and bottom get half the dimension values and right gets the full one: with
        // 24px horizontal and 16px vertical, padding is 12, 8, 24, 8.
        button.setPadding(paddingH / 2, paddingV / 2, paddingH, paddingV / 2);
        button.setId(id);
        button.setText(text);
        // Width fills the parent; the params type suits a LinearLayout parent such as a
        // RadioGroup.
        button.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
        button.setOnCheckedChangeListener(listener);
        button.setButtonDrawable(IconResources.radioButtonDrawable);
        button.setUseMaterialThemeColors(true);

        return button;
    }

    public static MaterialRadioButton createButton(MaterialRadioButton button, int id, String text,
                                                   Context context, OnCheckedChangeListener listener) {
        return configureButton(button, id, text, context, listener);
    }
}
