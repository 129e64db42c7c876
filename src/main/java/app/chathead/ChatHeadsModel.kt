package app.chathead

import android.graphics.Bitmap

/**
 * The ChatHeads model.
 */
data class ChatHeadsModel(var chatHeadsPressed: Bitmap?, var chatHeadsNormal: Bitmap?)
