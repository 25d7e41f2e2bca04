// Stand-in for Luban (top.zibin.luban, image compression), not served here: the compression callbacks, all on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** The compressed file (or the original one, when it was already under the ignoreBy size). */
    void onSuccess(File file);

    void onError(Throwable e);
}
