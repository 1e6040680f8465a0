package unnamed;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte-array and stream encryption over GcmStreamCipher. The key chain is wrapped in
 * CheckedKeyChain with the same config.
 */
public class EncryptionHelper {
    private final NativeLibrary storage;
    private final KeyChain keyProvider;
    private final StreamCipher streamCipher;

    public EncryptionHelper(KeyChain keyChain, NativeLibrary nativeCryptoLibrary, CryptoConfig builder) {
        this.keyProvider = new CheckedKeyChain(keyChain, builder);
        this.storage = nativeCryptoLibrary;
        this.streamCipher = new GcmStreamCipher(nativeCryptoLibrary, keyProvider, builder);
    }

    public byte[] decrypt(byte[] bytes, Entity entity) throws CryptoInitializationException, IOException {
        int bytesLength = bytes.length;
        InputStream inputStream = decryptStream(new ByteArrayInputStream(bytes), entity);
        // Expected plaintext size is the input length minus the cipher's fixed overhead, e.g. 100
        // bytes with an overhead of 20 gives 80.
        int outputSize = bytesLength - getHeaderLength();
        SizedByteArrayOutputStream outputStream = new SizedByteArrayOutputStream(outputSize);
        byte[] arrayOfByte = new byte[1024];
        while (true) {
            int nRead = inputStream.read(arrayOfByte);
            if (nRead == -1)
                break;
            outputStream.write(arrayOfByte, 0, nRead);
        }
        inputStream.close();
        return outputStream.getBytes();
    }

    public byte[] encrypt(byte[] bytes, Entity entity) throws CryptoInitializationException, IOException {
        // Ciphertext is the input plus the overhead, so the buffer is sized exactly up front.
        int outputSize = bytes.length + getHeaderLength();
        SizedByteArrayOutputStream out = new SizedByteArrayOutputStream(outputSize);
        OutputStream outputStream = encryptStream(out, entity, null);
        outputStream.write(bytes);
        // Closing before getBytes lets the wrapper finish writing whatever it emits on close.
        outputStream.close();
        return out.getBytes();
    }

    public InputStream decryptStream(InputStream inputStream, Entity entity) throws CryptoInitializationException, IOException {
        return streamCipher.wrapInput(inputStream, entity);
    }

    int getHeaderLength() {
        return streamCipher.getOverhead();
    }

    public OutputStream encryptStream(OutputStream outputStream, Entity entity, byte[] bytes) throws CryptoInitializationException, IOException {
        return streamCipher.wrapOutput(outputStream, entity, bytes);
    }

    public boolean isAvailable() {
        try {
            storage.ensureLoaded();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
