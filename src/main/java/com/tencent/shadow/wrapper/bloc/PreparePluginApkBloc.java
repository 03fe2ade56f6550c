/*
 * Copies a plugin APK from the host's assets into the app's files directory. It then sets up the
 * directories a class loader needs and, when the APK carries native libraries for an ABI the
 * device runs, extracts them. The result is an InstalledApk holding the APK path, the odex
 * directory and the library path. preparePlugin is the entry point and does the work once per
 * instance; it calls copyFile, resolves the data-dir path, then installPlugin, which builds the
 * directories and asks getLibDir to match device ABIs against ABI names found inside the APK.
 */
package com.tencent.shadow.wrapper.bloc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.shadow.core.common.InstalledApk;
import com.tencent.shadow.wrapper.ShadowManager;

import io.michaelrocks.paranoid.Deobfuscator$tools$mediation$abashadow230$Release;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *表示了以下逻辑：将插件包复制到私有目录，解压so到私有目录，创建classloader必要的目录
 */
public class PreparePluginApkBloc {

    private static final Logger mLogger = LoggerFactory.getLogger(PreparePluginApkBloc.class);

    /**
     * Result of the first preparePlugin call; stays null until that call completes.
     */
    private InstalledApk mPreparedPlugin;

    /**
     * Guards preparePlugin so the copy and install run at most once per instance.
     */
    private boolean mPrepared = false;

    /**
     * @param context      宿主Context
     * @param fromBuiltIn  插件包的文件名，例如plugin-debug.apk
     * @return 返回已经安装好的InstalledApk
     */
    public InstalledApk preparePlugin(
            Context context, String fromBuiltIn) {
        // mPrepared is set before any work, so if a later step throws, every later call returns
        // mPreparedPlugin as null instead of retrying.
        if (mPrepared) {
            return mPreparedPlugin;
        }
        mPrepared = true;

        if (mLogger.isInfoEnabled()) {
            mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-220097742516194L));
        }

        // The copy must come first because installPlugin works on the file at the data-dir path,
        // not on the asset.
        copyFile(context, fromBuiltIn);

        File apkFilePath = getPluginApkFileInDataDir(context, fromBuiltIn);
        mPreparedPlugin = installPlugin(context, apkFilePath);
        return mPreparedPlugin;
    }

    /**
     * 将插件包复制到私有目录
     *
     * @param context
     * @param fileName
     */
    private static void copyFile(Context context, String fileName) {
        File oldFile = getPluginApkFileInDataDir(context, fileName);
        if (oldFile.exists()) {
            // An existing copy is kept unless ShadowManager's getCopyData is true, in which case
            // the asset is copied again over it.
            boolean copyData = ShadowManager.getInstance().getCopyData();
            if (!copyData) {
                return;
            }

            // deleteOnExit only marks the file for deletion at VM exit; the actual replacement
            // happens in copyFromAssetsToData.
            oldFile.deleteOnExit();
        }
        try {
            // An IOException is logged and swallowed, so preparePlugin continues with whatever
            // file is at the path, possibly none.
            copyFromAssetsToData(context, fileName);
        } catch (IOException ioe) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-220054792843234L));
            }
        }
    }

    /**
     * 将插件包复制到私有目录
     * @param context
     * @param fileName
     * @throws IOException
     */
    private static void copyFromAssetsToData(Context context, String fileName) throws IOException {
        // Opening the asset first means a missing asset throws before any older copy is deleted.
        InputStream ins = context.getAssets().open(fileName);
        File newFile = getPluginApkFileInDataDir(context, fileName);
        if (newFile.exists()) {
            newFile.delete();
        }
        FileUtils.copyInputStreamToFile(ins, newFile);
    }

    public static File getEnApkFileInDataDir(Context context, String fileName) {
        File realFile = getPluginApkFileInDataDir(context, fileName);
        // Same path as the plugin file, with every occurrence of one fixed substring in its
        // absolute path replaced by another, since String.replace replaces all matches.
        return new File(realFile.getAbsolutePath().replace(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221858679107554L), Deobfuscator$tools$mediation$abashadow230$Release.getString(-221837204271074L)));
    }

    /**
     * 获取已存在的私有目录插件包文件
     *
     * @param context  宿主Context
     * @param filename 插件包的文件名，例如plugin-debug.apk
     * @return
     */
    public static File getPluginApkFileInDataDir(Context context, String filename) {
        // Concatenating the File uses its path, then a fixed separator string, then the file name
        // as given.
        return new File(context.getFilesDir() + Deobfuscator$tools$mediation$abashadow230$Release.getString(-222073427472354L) + filename);
    }

    /**
     * 将一个私有目录中的插件包安装成InstalledApk
     *
     * @param context
     *
     * @param srcApk  私有目录中的插件包文件
     * @return
     */
    private static InstalledApk installPlugin(Context context, File srcApk) {
        // Index 0 is the odex directory and index 1 the library directory; getOdexDir and
        // getLibDir rely on this order.
        File[] dirs = prepareClassLoaderDirs(srcApk);
        return new InstalledApk(
                srcApk.getAbsolutePath(),
                getOdexDir(dirs).getAbsolutePath(),
                getLibDir(context, srcApk, dirs)
        );
    }

    private static File getOdexDir(File[] dirs) {
        return dirs[0];
    }

    /**
     * Returns the library directory only when an ABI matched and copySo returned; with no match or
     * any exception, it falls back to the APK's own path.
     */
    private static String getLibDir(Context context, File srcApk, File[] dirs) {
        try {
            String[] pluginSupportAbis = getPluginSupportAbis(context);
            String runningAbi = getPluginRunningAbi(pluginSupportAbis, srcApk);
            if (!runningAbi.isEmpty()) {
                // The prefix selects the matched ABI's entries inside the APK, and copySo receives
                // the library directory plus a fixed file inside it.
                String prefix = Deobfuscator$tools$mediation$abashadow230$Release.getString(-222082017406946L) + runningAbi + Deobfuscator$tools$mediation$abashadow230$Release.getString(-222060542570466L);
                CopySoBloc.copySo(srcApk, dirs[1],
                        new File(dirs[1].getAbsolutePath() + File.separator + Deobfuscator$tools$mediation$abashadow230$Release.getString(-222034772766690L)),
                        prefix
                );
                return dirs[1].getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return srcApk.getAbsolutePath();
    }

    private static File[] prepareClassLoaderDirs(File srcApk) {
        // Both directories sit beside the APK and are named after it plus a fixed suffix, so each
        // plugin file gets its own pair.
        File oDir = new File(srcApk.getParent(), srcApk.getName() + Deobfuscator$tools$mediation$abashadow230$Release.getString(-222009002962914L));
        File libDir = new File(srcApk.getParent(), srcApk.getName() + Deobfuscator$tools$mediation$abashadow230$Release.getString(-221966053289954L));
        prepareDirs(oDir, libDir);
        return new File[]{oDir, libDir};
    }

    /**
     * Failures here are only logged, never thrown; an existing non-directory at the odex path is
     * left in place.
     */
    private static void prepareDirs(File odexDir, File libDir) {
        if (odexDir.exists() && !odexDir.isDirectory()) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221686880415714L)
                        + odexDir.getAbsolutePath()
                        + Deobfuscator$tools$mediation$abashadow230$Release.getString(-221635340808162L));
            }
        } else if (!odexDir.exists()) {
            // 创建文件夹
            boolean result = odexDir.mkdir();
            if (!result) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221596686102498L)
                            + odexDir.getAbsolutePath()
                            + Deobfuscator$tools$mediation$abashadow230$Release.getString(-221820024401890L));
                }
            }
        }

        if (!libDir.exists()) {
            // 创建文件夹
            boolean result = libDir.mkdirs();
            if (!result) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221789959630818L)
                            + libDir.getAbsolutePath()
                            + Deobfuscator$tools$mediation$abashadow230$Release.getString(-221725535121378L));
                }
            }
        }
    }

    /**
     * The last path segment of the host's nativeLibraryDir picks 32-bit or 64-bit; an unrecognised
     * name is logged and treated as 32-bit.
     */
    private static String[] getPluginSupportAbis(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String nativeLibraryDir = ai.nativeLibraryDir;
        String abisDirName = nativeLibraryDir.substring(nativeLibraryDir.lastIndexOf('/') + 1);
        if (!isKnownAbiSet(abisDirName)) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221695470350306L) + abisDirName);
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            return is64BitAbiSet(abisDirName) ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        } else {
            // Before API 21, CPU_ABI then CPU_ABI2 are used in that order, skipping empty ones, so
            // the result can be an empty array.
            List<String> abis = new ArrayList<>(2);
            if (!TextUtils.isEmpty(Build.CPU_ABI)) {
                abis.add(Build.CPU_ABI);
            }
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                abis.add(Build.CPU_ABI2);
            }
            String[] strings = new String[0];

            return abis.toArray(strings);
        }
    }

    private static String getPluginRunningAbi(String[] supportAbis, File pluginFile) throws Exception {
        ZipFile zipFile = null;
        try {
            zipFile = new SafeZipFile(pluginFile);
        } catch (IOException e) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221394822639586L) + pluginFile);
            }
        }
        // If the APK cannot be opened as a zip, a fixed fallback value is returned after logging.
        if (zipFile == null) {
            return Deobfuscator$tools$mediation$abashadow230$Release.getString(-221527966625762L);
        }
        Set<String> pluginSoDirs = new LinkedHashSet<>();

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String entryName = zipEntry.getName();
            if (entryName.startsWith(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221506491789282L))) {
                // Entries that start with a fixed prefix and split into exactly three parts
                // contribute their middle part as an ABI name; the set removes duplicates.
                String[] split = entryName.split(Deobfuscator$tools$mediation$abashadow230$Release.getString(-221485016952802L));
                if (split.length == 3) {
                    String abi = split[1];
                    pluginSoDirs.add(abi);
                }
            }
        }
        // The device list is walked in its own preference order, so the first supported ABI that
        // the APK also ships wins.
        for (String supportAbi : supportAbis) {
            if (pluginSoDirs.contains(supportAbi)) {
                return supportAbi;
            }
        }
        return Deobfuscator$tools$mediation$abashadow230$Release.getString(-221493606887394L);
    }

    private static boolean isKnownAbiSet(String dir) {
        // Matches the directory name against a fixed set of names.
        return Deobfuscator$tools$mediation$abashadow230$Release.getString(-221472132050914L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221454952181730L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221433477345250L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221128534667234L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221111354798050L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221098469896162L).equals(dir);
    }

    private static boolean is64BitAbiSet(String dir) {
        // Matches the directory name against a fixed subset of names that selects the 64-bit ABI
        // list.
        return Deobfuscator$tools$mediation$abashadow230$Release.getString(-221055520223202L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221046930288610L).equals(dir) ||
                Deobfuscator$tools$mediation$abashadow230$Release.getString(-221016865517538L).equals(dir);
    }
}
