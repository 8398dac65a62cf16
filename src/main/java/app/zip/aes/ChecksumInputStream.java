/*
 * Wraps a ZipAesInputStream and passes every byte it reads through unchanged, while also feeding
 * each byte to the entry's f.update. Closing closes the source and then calls the entry's c().
 */
package app.zip.aes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ChecksumInputStream extends InputStream {
    public ZipAesInputStream source;

    public ChecksumInputStream(ZipAesInputStream source) {
        this.source = source;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        try {
            // The source is closed before entry.c() runs; a k.a_2 thrown by either is rethrown as
            // an IOException with the same message, so callers only deal with IOException.
            this.source.close();
            if (this.source.getEntry() != null) {
                this.source.getEntry().c();
            }
        } catch (k.a_2 e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        int value = this.source.read();
        // A result of -1 means end of stream and is not passed to update.
        if (value != -1) {
            this.source.getEntry().f.update(value);
        }
        return value;
    }

    @Override // java.io.InputStream
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override // java.io.InputStream
    public int read(byte[] b, int off, int len) throws IOException {
        int count = this.source.read(b, off, len);
        // Only the count bytes actually read, starting at off, are fed to update; a result of 0 or
        // -1 feeds nothing.
        if (count > 0 && this.source.getEntry() != null) {
            s5.a_2 entry = this.source.getEntry();
            Objects.requireNonNull(entry);
            if (b != null) {
                entry.f.update(b, off, count);
            }
        }
        return count;
    }

    @Override // java.io.InputStream
    public int available() {
        return this.source.available();
    }

    @Override // java.io.InputStream
    public long skip(long n) {
        // Skipped bytes are never read here, so they never reach update.
        return this.source.skip(n);
    }
}
