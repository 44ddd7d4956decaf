/*
 * Loads a native library by name, first through the system loader and, if that throws
 * UnsatisfiedLinkError, by copying the matching lib/<abi>/ entry out of the installed APK into a
 * private app directory and loading that copy by absolute path. loadLibrary checks its arguments
 * and picks the path; getLibFile maps the name to a platform file name inside getLibDir;
 * extractLibrary opens the APK as a zip with retries and writes the entry through copyStream, with
 * closeQuietly releasing streams. An extracted copy is reused until the APK file becomes newer
 * than it.
 */
package com.netease.mobsec.libloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.mobsec.SecException;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * 本地库加载
 */
public class NativeLibLoader {
	/**
	 * 缓冲大小
	 */
	private static final int BUFFER_SIZE = 4096;

	/**
	 * 本地库目录名
	 */
	private static final String LIB_DIR_NAME = "lib";

	private NativeLibLoader() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
	}

	/**
	 * 获取本地库目录
	 */
	private static File getLibDir(Context context) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// getDir creates the directory when it is absent, so callers get a usable location on
		// first use; MODE_PRIVATE keeps it under the app's own data area.
		return context.getDir(LIB_DIR_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 加载本地库
	 */
	public static void loadLibrary(Context context, String libraryName)
			throws SecException {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Arguments are checked before any load attempt: a null context raises code 101, and a
		// null or empty name raises code 102.
		if (context == null) {
			throw new SecException(101);
		}

		if (TextUtils.isEmpty(libraryName)) {
			throw new SecException(102);
		}

		try {
			// 1.常规加载
			System.loadLibrary(libraryName);
		} catch (UnsatisfiedLinkError ule) {
			// 2.从apk中提取然后加载
			// 提取过的库早于apk(应用已更新)时重新提取
			File libFile = getLibFile(context, libraryName);
			// Re-extract when no copy exists or the copy is older than the APK at sourceDir; after
			// an app update the new APK's timestamp exceeds the old copy's, which forces a fresh
			// copy. If extraction gives up without throwing, the load below raises its own error
			// for the missing file.
			if (!libFile.exists() || libFile.lastModified() < new File(context.getApplicationInfo().sourceDir).lastModified()) {
				extractLibrary(context, libraryName);
			}
			System.load(libFile.getAbsolutePath());
		}
	}

	/**
	 * 安静关闭流
	 */
	private static void closeQuietly(Closeable cl) {
		Exist.started();
		// Null is ignored and close failures are swallowed, so cleanup in a finally block never
		// replaces the exception already in flight.
		if (cl != null) {
			try {
				cl.close();
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * 复制流
	 */
	private static void copyStream(InputStream from, OutputStream to)
			throws IOException {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		byte[] buf = new byte[BUFFER_SIZE];
		// Copies in 4096-byte chunks until read returns -1; writing only r bytes keeps a short
		// final read (say 100 bytes) from also writing the stale tail of the buffer. Neither
		// stream is closed here, because the caller owns both.
		while (true) {
			int r = from.read(buf);
			if (r == -1) {
				break;
			}
			to.write(buf, 0, r);
		}
	}

	/**
	 * 获取本地库文件
	 */
	private static File getLibFile(Context context, String libname) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// mapLibraryName turns a bare name such as "foo" into the platform file name, "libfoo.so"
		// on Android.
		String mappedLibname = System.mapLibraryName(libname);
		return new File(getLibDir(context), mappedLibname);
	}

	/**
	 * 提取本地库
	 */
	private static void extractLibrary(Context context, String libname) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		/**
		 * 重试次数
		 */
		final int RETRY_TIME = 5;

		{
			// 打开apk文件(失败时重试)
			ZipFile frs = null;
			try {
				ApplicationInfo info = context.getApplicationInfo();

				// Up to five attempts to open the APK, stopping at the first success; if all fail,
				// the method returns without extracting anything.
				for (int i = 0, m = RETRY_TIME; i < m && frs == null; i++) {
					try {
						frs = new ZipFile(new File(info.sourceDir),
								ZipFile.OPEN_READ);
					} catch (IOException ioe) {
					}
				}

				if (frs == null) {
					return;
				}

				// Up to five extraction attempts; each failed step continues to the next attempt,
				// and success breaks out. A missing entry throws at once instead of retrying,
				// since a retry could not find it either.
				for (int i = 0, m = RETRY_TIME; i < m; i++) {
					String libEntName = null;
					ZipEntry librsEnt = null;
					// On API 21+ each ABI in Build.SUPPORTED_ABIS is tried in order and the first
					// entry present wins; libEntName then holds the last name tried, which the
					// exception reports. Older releases only consult Build.CPU_ABI.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
							&& Build.SUPPORTED_ABIS.length > 0) {
						for (String abi : Build.SUPPORTED_ABIS) {
							libEntName = "lib/" + abi + "/"
									+ System.mapLibraryName(libname);

							librsEnt = frs.getEntry(libEntName);
							if (librsEnt != null) {
								break;
							}
						}
					} else {
						libEntName = "lib/" + Build.CPU_ABI + "/"
								+ System.mapLibraryName(libname);
						librsEnt = frs.getEntry(libEntName);
					}

					if (librsEnt == null) {
						throw (libEntName != null) ? new LibraryNotFoundException(
								libEntName) : new LibraryNotFoundException(libname);
					}

					File libFile = getLibFile(context, libname);

					// Removing the old copy lets createNewFile succeed; if it still returns false
					// or throws, the attempt is retried.
					libFile.delete();// 清除原文件

					try {
						if (!libFile.createNewFile()) {
							continue;
						}
					} catch (IOException ioe) {
						continue;
					}

					InputStream libis = null;
					OutputStream libos = null;
					try {
						libis = frs.getInputStream(librsEnt);
						libos = new FileOutputStream(libFile);
						copyStream(libis, libos);

					} catch (FileNotFoundException fnfe) {
						// A partial file is removed on failure, because a truncated copy newer
						// than the APK would otherwise be reused by loadLibrary.
						libFile.delete();
						continue;
					} catch (IOException ioe) {
						libFile.delete();
						continue;
					} finally {
						closeQuietly(libis);
						closeQuietly(libos);
					}

					// The copy becomes readable and executable by everyone, while
					// setWritable(true) grants write access to the owner only.
					libFile.setReadable(true, false);
					libFile.setExecutable(true, false);
					libFile.setWritable(true);

					break;// 提取成功完成
				}
			} finally {
				// The zip is closed on every path, including the early return and a thrown
				// LibraryNotFoundException.
				if (frs != null) {
					try {
						frs.close();
					} catch (IOException ioe) {
					}
				}
			}
		}
	}
}
