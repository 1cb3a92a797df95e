/*
 * Stream helpers for the update code: a close method that tolerates null arguments and failed
 * closes, and a buffered file copy that relies on it to release both streams.
 */
package com.velvebex.lawapp.update;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamUtils
{
	public static void close(Closeable... closeables)
	{

		// A null or empty argument list does nothing; null entries inside the list are skipped.
		if (closeables == null || closeables.length == 0)
		{
			return;
		}

		for (Closeable closeable : closeables)
		{
			if (closeable != null)
			{
				try
				{
					closeable.close();
				} catch (IOException e)
				{
					// The failure is only logged, so the remaining streams are still closed.
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * 拷贝文件，支持拷贝覆盖
	 * 
	 * @param file
	 *            被拷贝的文件
	 * @param saveFile
	 *            保存后的路径
	 * @return 是否拷贝成功
	 */
	public static boolean copyFile(File file, File saveFile)
	{

		File parentFile = saveFile.getParentFile();
		// 判断是否存在路径，并创建对应的路径
		if (!parentFile.exists() && !parentFile.mkdirs())
		{
			return false;
		}

		BufferedInputStream mBis = null;
		BufferedOutputStream mBos = null;
		try
		{
			mBis = new BufferedInputStream(new FileInputStream(file));
			// FileOutputStream truncates an existing target file, which is what lets the copy
			// overwrite it.
			mBos = new BufferedOutputStream(new FileOutputStream(saveFile));

			// 4096 bytes: 1024 shifted left by two.
			byte[] buffer = new byte[1024 << 2];
			int length = -1;

			while ((length = mBis.read(buffer)) != -1)
			{
				mBos.write(buffer, 0, length);
			}

			mBos.flush();
			return true;
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			close(mBis, mBos);
		}
		// Reached only after an IOException; by then the finally block has already closed both
		// streams.
		return false;
	}
}
