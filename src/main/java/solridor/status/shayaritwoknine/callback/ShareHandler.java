package solridor.status.shayaritwoknine.callback;

import solradex.model.StatusEntry;

/**
 * Shares a status to the app chosen by its code (1 WhatsApp, 2 Instagram, 4 Facebook, other the
 * chooser) and shows a message, e.g. when that app is not installed.
 */
public interface ShareHandler {
    void share(int option, StatusEntry item);

    void showMessage(String message);
}
