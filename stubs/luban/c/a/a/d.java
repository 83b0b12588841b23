/*
 * Stand-in for the Luban image compressor's OnCompressListener (c.a.a.d in a shrunk build); see c_2.
 */
package c.a.a;

import java.io.File;

public interface d {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
