/*
 * HttpRequest calls onStart, then onError only for an IOException, then onFinish, all on the main
 * thread.
 */
package progress;

import java.io.IOException;

public interface ProgressListener {
    void onStart();
    void onFinish();
    void onError(IOException e);
}
