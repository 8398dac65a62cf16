/*
 * Reads one entry's bytes from a RandomAccessFile up to totalSize and hands each chunk it reads to
 * the entry's decrypter before returning it. bytesRead tracks progress. Once it reaches totalSize,
 * readAuthBytes takes the 10 bytes that follow and stores them in the decrypter's j field. When
 * the entry's a_5.e flag is set, a short read closes the file and continues from the new one that
 * entry.l() returns. In AES mode, single-byte reads pull 16-byte blocks into blockBuffer and hand
 * them out from blockPos.
 */
package app.zip.aes;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class ZipAesInputStream extends InputStream {
    public x2.b_2 decrypter;
    public RandomAccessFile file;
    public s5.a_2 entry = null;
    public byte[] singleByte = new byte[1];
    public long bytesRead = 0;
    public long totalSize = 0;
    public byte[] blockBuffer = new byte[16];
    public int blockPos = 0;
    public int lastRead = -1;
    public boolean aesEnabled = false;

    public ZipAesInputStream(RandomAccessFile rawInputStream, long compressedSize, s5.a_2 entry) {
        this.file = rawInputStream;
        this.entry = entry;
        this.decrypter = entry.e;
        this.bytesRead = 0L;
        this.totalSize = compressedSize;
        // aesEnabled is true only when entry.b.m is set and entry.b.n equals 99; otherwise read()
        // goes through the one-byte singleByte path.
        this.aesEnabled = entry.b.m && entry.b.n == 99;
    }

    // Reads the 10 stored authentication bytes that follow the AES encrypted data, once.
    public void readAuthBytes() throws IOException {
        x2.b_2 decrypter;
        if (!this.aesEnabled || (decrypter = this.decrypter) == null || !(decrypter instanceof x2.a_2)) {
            return;
        }
        x2.a_2 aesDecrypter = (x2.a_2) decrypter;
        // A non-null j means the bytes were already stored, which keeps later end-of-data reads
        // from reading them again.
        if (aesDecrypter.j != null) {
            return;
        }
        byte[] authenticationBytes = new byte[10];
        int readLen = this.file.read(authenticationBytes);
        if (readLen != 10) {
            if (!this.entry.a_5.e) {
                throw new IOException("Error occured while reading stored AES authentication bytes");
            }
            // On a short read, when the entry's a_5.e flag is set, the file is reopened through
            // entry.l() and the missing tail is read into the same array; an end-of-stream result
            // of -1 counts as zero bytes read.
            if (readLen < 0) {
                readLen = 0;
            }
            this.file.close();
            this.file = this.entry.l();
            // For example, if the first read got 6 bytes, this read fills indices 6 to 9.
            this.file.read(authenticationBytes, readLen, 10 - readLen);
        }
        ((x2.a_2) this.entry.e).j = authenticationBytes;
    }

    @Override // java.io.InputStream
    public int read(byte[] b, int off, int len) throws IOException {
        long total = this.totalSize;
        long position = this.bytesRead;
        long toRead = total - position;
        if (len > toRead) {
            // For example, totalSize 100, bytesRead 90 and len 32 give len 10; the cast cannot
            // overflow because toRead is smaller than an int len here.
            len = (int) toRead;
            if (len == 0) {
                // A len of 0 means all data was consumed, so the stored bytes are taken and end of
                // stream is reported.
                readAuthBytes();
                return -1;
            }
        }
        // AES data is decrypted in 16-byte blocks, so only the last chunk may be shorter
        if (this.entry.e instanceof x2.a_2) {
            // For example, position 0, total 100 and len 40 give 40 % 16 = 8, so len becomes 32; a
            // final chunk at position 96 with len 4 is not cut, since 96 + 4 is not below 100.
            if (position + len < total && len % 16 != 0) {
                len -= len % 16;
            }
        }
        synchronized (this.file) {
            int read = this.file.read(b, off, len);
            this.lastRead = read;
            // For example, len 32 with 20 bytes read reopens the file and reads the other 12 into
            // b at off + 20; a first result of -1 counts as 0.
            if (read < len && this.entry.a_5.e) {
                this.file.close();
                this.file = this.entry.l();
                if (this.lastRead < 0) {
                    this.lastRead = 0;
                }
                int left = len - this.lastRead;
                int reread = this.file.read(b, off + this.lastRead, left);
                if (reread > 0) {
                    this.lastRead += reread;
                }
            }
        }
        int count = this.lastRead;
        // A result of 0 or -1 neither calls decrypter.a nor moves bytesRead; a k.a_2 from
        // decrypter.a is rethrown as IOException.
        if (count > 0) {
            if (this.decrypter != null) {
                try {
                    this.decrypter.a(b, off, count);
                } catch (k.a_2 e) {
                    throw new IOException(e.getMessage());
                }
            }
            this.bytesRead += this.lastRead;
        }
        // Taking the stored bytes right after the chunk that reaches totalSize means they are read
        // before any later call returns -1.
        if (this.bytesRead >= this.totalSize) {
            readAuthBytes();
        }
        return this.lastRead;
    }

    @Override // java.io.InputStream
    public int available() {
        long amount = this.totalSize - this.bytesRead;
        // For example, 3,000,000,000 bytes left gives Integer.MAX_VALUE, 2147483647.
        return amount > 2147483647L ? Integer.MAX_VALUE : (int) amount;
    }

    public s5.a_2 getEntry() {
        return this.entry;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.file.close();
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        long position = this.bytesRead;
        // With all bytes read, the AES path still returns what is left of the last block it
        // buffered (lastRead bytes of it).
        if (position >= this.totalSize && (!this.aesEnabled || this.blockPos >= this.lastRead)) {
            return -1;
        }
        if (!this.aesEnabled) {
            return read(this.singleByte, 0, 1) == -1 ? -1 : this.singleByte[0] & 0xff;
        }
        int pos = this.blockPos;
        // blockPos 0 means no block is buffered yet and 16 means the block is used up; it is reset
        // to 0 only after a refill succeeds.
        if (pos == 0 || pos == 16) {
            if (read(this.blockBuffer) == -1) {
                return -1;
            }
            this.blockPos = 0;
        }
        byte[] buffer = this.blockBuffer;
        int current = this.blockPos;
        this.blockPos = current + 1;
        return buffer[current] & 0xff;
    }

    @Override // java.io.InputStream
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override // java.io.InputStream
    public long skip(long n) {
        // For example, totalSize 100, bytesRead 70 and skip(50) return 30; only bytesRead moves,
        // and no bytes are read from the file here.
        if (n >= 0) {
            long total = this.totalSize;
            long position = this.bytesRead;
            long amountLeft = total - position;
            if (n > amountLeft) {
                n = amountLeft;
            }
            this.bytesRead = position + n;
            return n;
        }
        throw new IllegalArgumentException();
    }
}
