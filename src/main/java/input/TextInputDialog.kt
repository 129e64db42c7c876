package input

import app.appstart.DialogUtils

/** A text input asked of the tester over the running study. */
class TextInputDialog {
    /** Who gets the text the tester typed. */
    class Config(val callback: DialogUtils.InputCallback?)
}
