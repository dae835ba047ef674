/*
 * Static factory for a content picker intent. The openable category limits the choices to items
 * that ContentResolver.openInputStream can open.
 */
package util;

import android.content.Intent;

public final class IntentHelper {

    /** An intent to pick openable content of the given MIME type. */
    public static Intent contentIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
