package app.graphql;

import com.drarano.recorder.R;

public abstract class DimenIds {
    public static int answerMargin = R.dimen.answer_margin;
    public static int disclaimerTextSize = R.dimen.disclaimer_text_size;
    public static int dividerHeight = R.dimen.divider_height;
    public static int optionMargin = R.dimen.option_margin;
    public static int radioButtonHorizontalPadding = R.dimen.radio_button_horizontal_padding;
    public static int radioButtonVerticalPadding = R.dimen.radio_button_vertical_padding;
    public static int titleBottomPadding = R.dimen.title_bottom_padding;
}
