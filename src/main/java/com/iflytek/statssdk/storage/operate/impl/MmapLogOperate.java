/*
 * Persists logs in a 1 MiB memory-mapped file whose first 4 bytes hold writePos, the offset where
 * the next record starts. Records follow as magic, 4-byte length, parcel bytes and a 1-byte
 * checksum. append writes a record and then updates the header; readAll scans from offset 4 to
 * writePos to recover records; reset rewinds writePos to 4 without wiping bytes. Any exception
 * sets buffer to null, after which append returns -1, readAll returns an empty list and reset does
 * nothing. The same holds when the file could not be created or mapped.
 */
package com.iflytek.statssdk.storage.operate.impl;

import android.os.Parcel;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.LogEntityCreator;
import com.iflytek.statssdk.internal.api.InternalSetting;
import com.iflytek.statssdk.utils.Checksum;
import com.iflytek.statssdk.utils.LogX;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class MmapLogOperate {
    private static final byte[] magic = new byte[]{'y', 'f'};  // just 2 bytes not vary
    private static final int magicLen = magic.length;
    private static final int mmapFileCapacity = 1024 * 1024;  // 1M

    private ByteBuffer buffer;
    /**
     * Offset just past the last record, kept between 4 and the capacity and mirrored into the
     * header after every change.
     */
    private int writePos;

    public MmapLogOperate(File file) {
        RandomAccessFile accessFile = null;
        try {
            // If the file cannot be created, buffer stays null and every method is a no-op.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return;
                }
            }
            accessFile = new RandomAccessFile(file, "rw");
            FileChannel channel = accessFile.getChannel();
            // Mapping the whole capacity in read-write mode grows the file to 1 MiB if it is
            // shorter.
            buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, mmapFileCapacity);
            ((Buffer) buffer).clear();
            int pos = buffer.getInt();
            // A header outside 4..capacity, such as the zeros of a new file, is treated as an
            // empty file.
            if (pos == 0 || pos < 4 || pos > mmapFileCapacity) {
                pos = 4;
            }
            writePos = pos;
        }  catch (Throwable e) {
            if (LogX.isEnabled()) {
                LogX.d("LogCacheOperator", "create mmap file failed");
            }
            InternalSetting.collectThrowable(e);
        } finally {
            // The mapping stays valid after the file and its channel are closed.
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Reset the mmap
     */
    public final void reset() {
        if (buffer != null) {
            try {
                // Only the header is rewritten; old record bytes remain but lie past writePos, so
                // readAll never reaches them.
                writePos = 4;
                ((Buffer) buffer).position(0);
                buffer.putInt(writePos);
            }  catch (Throwable e) {
                buffer = null;
                InternalSetting.collectThrowable(e);
            }
        }
    }

    /**
     * Append a LogEntity to mmap
     * @return 1 written; 0 not written, the mmap was reset for lack of space; -1 fail
     */
    public final int append(LogEntity log) {
        if (buffer != null) {
            try {
                int writed;
                final Parcel dest = Parcel.obtain();
                log.writeToParcel(dest);
                byte[] content = dest.marshall();
                dest.recycle();
                // record size: magic, 4 byte length, content and 1 byte checksum
                int checksum = content.length + 4 + 1 + magicLen;
                // no enough space, reset to reuse the existed mmap file
                if (writePos + checksum > mmapFileCapacity) {
                    // Example: a 100-byte parcel needs a 107-byte record; at writePos 1048500 it
                    // would end at 1048607, past 1048576, so the file is emptied and this log is
                    // not stored.
                    writePos = 4;
                    ((Buffer) buffer).position(0);
                    buffer.putInt(writePos);
                    // return zero cause no successful write in where it was supposed to.
                    return 0;
                }
                // write the raw log
                ((Buffer) buffer).position(writePos);
                // The record is written before the header, so until the header update writePos
                // still marks the old end and readAll ignores a half-written record.
                buffer.put(magic);
                buffer.putInt(content.length);
                buffer.put(content);
                buffer.put(Checksum.compute(content));
                // The position now sits just after the checksum byte, where the next record will
                // start.
                writePos = buffer.position();
                ((Buffer) buffer).position(0);
                buffer.putInt(writePos);
                writed = 1;
                return writed;
            } catch (Throwable e) {
                // Dropping the buffer disables every later call, and this one returns -1.
                buffer = null;
                InternalSetting.collectThrowable(e);
            }
        }
        return -1;
    }

    /**
     * @return all available log
     */
    public final List<LogEntity> readAll() {
        // readAll leaves writePos unchanged, so later appends land after the recovered records.
        List<LogEntity> logList = new LinkedList<LogEntity>();
        if (buffer != null) {
            try {
                if (writePos == 4) {
                    return logList;
                }
                ((Buffer) buffer).position(4);
                LogEntity context;
                byte[] marshalled;
                byte[] magicBuffer = new byte[magicLen];
                // Scans until fewer than magicLen bytes remain before writePos; every read is
                // bounded by writePos, so bytes past it are never parsed.
                for (; ; ) {
                    // could read the magic
                    if (buffer.position() + magicLen <= writePos) {
                        buffer.get(magicBuffer);
                        // On a mismatch the else branch steps back magicLen - 1 bytes, moving the
                        // scan one byte past where this read began, so a record at any offset is
                        // found.
                        if (Arrays.equals(magicBuffer, magic)) {
                            // on a broken record, resume scanning one byte after its start
                            int retryPos = buffer.position() - (magicLen - 1);
                            if (buffer.position() + 4 <= writePos) {
                                int logLen = buffer.getInt();
                                // check readable length
                                if (logLen >= 0 && buffer.position() + logLen + 1 <= writePos) {
                                    marshalled = new byte[logLen];
                                    buffer.get(marshalled);
                                    byte checksum = buffer.get();
                                    if (checksum == Checksum.compute(marshalled)) {
                                        Parcel dest = Parcel.obtain();
                                        dest.unmarshall(marshalled, 0, logLen);
                                        dest.setDataPosition(0);
                                        // A valid record leaves the position after its checksum,
                                        // where the next record should begin.
                                        context = LogEntityCreator.fromParcel(dest);
                                        logList.add(context);
                                        dest.recycle();
                                    } else {
                                        ((Buffer) buffer).position(retryPos);
                                    }
                                } else {
                                    ((Buffer) buffer).position(retryPos);
                                }
                            } else {
                                ((Buffer) buffer).position(retryPos);
                            }
                        } else {
                            ((Buffer) buffer).position(buffer.position() - (magicLen - 1));
                        }
                    } else {
                        break;
                    }
                }
            }  catch (Throwable e) {
                // On failure the logs recovered so far are still returned.
                buffer = null;
                InternalSetting.collectThrowable(e);
            }
        }
        return logList;
    }
}
