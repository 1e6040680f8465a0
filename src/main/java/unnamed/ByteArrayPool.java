/*
 * Process-wide pool of 65536-byte arrays, shared through getInstance. acquire reuses a pooled
 * array or allocates one, release hands an array back, and both guard the queue by locking on the
 * queue itself.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.util.Util;

import java.util.Queue;

public final class ByteArrayPool {
    private static final ByteArrayPool instance = new ByteArrayPool();
    private final Queue<byte[]> pool = Util.createQueue(0);

    private ByteArrayPool() {
    }

    /**
     * The poll happens under the lock but allocation happens outside it, so an empty pool yields a
     * fresh 65536-byte array without blocking other callers.
     */
    public byte[] acquire() {
        byte[] bArr;
        synchronized (pool) {
            bArr = (byte[]) pool.poll();
        }
        if (bArr == null) {
            bArr = new byte[65536];
            Log.isLoggable("ByteArrayPool", 3);
        }
        return bArr;
    }

    /**
     * Keeps only arrays of exactly 65536 bytes, and at most 32 of them, capping the pool at 2 MiB;
     * false means the array was not stored.
     */
    public boolean release(byte[] bArr) {
        if (bArr.length == 65536) {
            synchronized (pool) {
                if (pool.size() < 32) {
                    pool.offer(bArr);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public static ByteArrayPool getInstance() {
        return instance;
    }
}
