/*
 * Wraps a stream so that, after mark(n), at most n bytes can be read or skipped before reset; once
 * that budget is spent, reads and skip return -1 as if at end of stream. markLimit holds the bytes
 * still allowed, with Integer.MIN_VALUE meaning no mark and no cap. Each read and skip clamps its
 * request with clampToLimit, then consume subtracts what the wrapped stream actually delivered;
 * reset lifts the cap.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    private int markLimit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    private void consume(long count) {
        int limit = this.markLimit;
        if (limit != Integer.MIN_VALUE && count != -1L) {
            // A -1 from the wrapped stream means end of stream and uses none of the budget.
            this.markLimit = (int)((long)limit - count);
        }
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        this.markLimit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (this.clampToLimit(1L) == -1L) {
            return -1;
        } else {
            int value = super.read();
            this.consume(1L);
            return value;
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        this.markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long count) throws IOException {
        count = this.clampToLimit(count);
        if (count == -1L) {
            return -1L;
        } else {
            count = super.skip(count);
            this.consume(count);
            return count;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        length = (int)this.clampToLimit((long)length);
        if (length == -1) {
            return -1;
        } else {
            length = super.read(buffer, offset, length);
            this.consume((long)length);
            return length;
        }
    }

    /**
     * Example: after mark(4), a read into a 10-byte buffer asks for only 4; if 4 arrive the budget
     * drops to 0 and the next read returns -1 until reset.
     */
    private long clampToLimit(long count) {
        int limit = this.markLimit;
        if (limit == 0) {
            return -1L;
        } else {
            return limit != Integer.MIN_VALUE && count > (long)limit ? (long)limit : count;
        }
    }

    @Override
    public int available() throws IOException {
        int limit = this.markLimit;
        // While a mark is active, reports no more than the remaining budget.
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }
}
