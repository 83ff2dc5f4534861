/*
 * Process-wide singleton that hands out the app's yygy directory under internal files and a
 * per-client subdirectory, creating each on every request.
 */
package cn.cyrenia.vertify.base;

import cn.cyrenia.ckj10838979.HQCHApplication;

import java.io.File;

/** 应用的资源目录: files/yygy/客户端标示, 首次使用时创建 */
public class YygyResourceDirGenerator {
    private static YygyResourceDirGenerator instance;
    private final String clientFlag;

    private YygyResourceDirGenerator(String clientFlag) {
        this.clientFlag = clientFlag;
    }

    public static synchronized YygyResourceDirGenerator getInstance(String clientFlag) {
        // Only the first call's clientFlag is kept; later calls with another flag get the same
        // instance.
        if (instance == null) {
            instance = new YygyResourceDirGenerator(clientFlag);
        }
        return instance;
    }

    public File getyygyDir() {
        return created(new File(HQCHApplication.getInstance().getFilesDir(), "yygy"));
    }

    public File getResourceDir() {
        return created(new File(getyygyDir(), clientFlag));
    }

    private static File created(File dir) {
        // mkdirs runs each time and its result is ignored, so an existing directory is fine and a
        // failed creation still returns the File.
        dir.mkdirs();
        return dir;
    }
}
