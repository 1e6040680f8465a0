/*
 * Encrypts and decrypts whole byte arrays by passing them through the two stream methods, which
 * both hand off to one cipher object built in the constructor. The byte-array calls size a fixed
 * output buffer from the input length, adding or subtracting the cipher's metadata length. They
 * then pump the data through the wrapped stream and close it before reading the buffer.
 * isAvailable only checks that the native library loads.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.streams.FixedSizeByteArrayOutputStream;
import com.facebook.crypto.util.NativeCryptoLibrary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte-array and stream encryption over GcmStreamCipher (CryptoAlgoGcm). The key chain is wrapped in
 * CheckedKeyChain with the same config.
 */
public class EncryptionHelper {
    private final NativeCryptoLibrary storage;
    private final KeyChain keyProvider;
    private final CryptoAlgo streamCipher;

    /**
     * The checked key chain is built first because the cipher is given that wrapper, not the raw
     * key chain.
     */
    public EncryptionHelper(KeyChain keyChain, NativeCryptoLibrary nativeCryptoLibrary, CryptoConfig builder) {
        this.keyProvider = new CheckedKeyChain(keyChain, builder);
        this.storage = nativeCryptoLibrary;
        this.streamCipher = new CryptoAlgoGcm(nativeCryptoLibrary, keyProvider, builder);
    }

    /**
     * For an n-byte ciphertext the output buffer holds n minus the metadata length, which undoes
     * the size encrypt adds, so the input must be at least that long.
     */
    public byte[] decrypt(byte[] bytes, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        int bytesLength = bytes.length;
        InputStream inputStream = decryptStream(new ByteArrayInputStream(bytes), entity);
        int outputSize = bytesLength - getHeaderLength();
        FixedSizeByteArrayOutputStream outputStream = new FixedSizeByteArrayOutputStream(outputSize);
        byte[] arrayOfByte = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while (true) {
            int nRead = inputStream.read(arrayOfByte);
            if (nRead == -1)
                break;
            outputStream.write(arrayOfByte, 0, nRead);
        }
        inputStream.close();
        return outputStream.getBytes();
    }

    /**
     * Buffer example: a 100-byte input with metadata length H gets a buffer of 100 + H bytes, the
     * exact size of the result.
     */
    public byte[] encrypt(byte[] bytes, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        int outputSize = bytes.length + getHeaderLength();
        FixedSizeByteArrayOutputStream out = new FixedSizeByteArrayOutputStream(outputSize);
        // Passes null as the third argument of encryptStream.
        OutputStream outputStream = encryptStream(out, entity, null);
        outputStream.write(bytes);
        // The stream is closed before getBytes so that anything it writes on close also lands in
        // the buffer.
        outputStream.close();
        return out.getBytes();
    }

    public InputStream decryptStream(InputStream inputStream, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        return streamCipher.wrap(inputStream, entity);
    }

    int getHeaderLength() {
        return streamCipher.getCipherMetaDataLength();
    }

    public OutputStream encryptStream(OutputStream outputStream, Entity entity, byte[] bytes) throws KeyChainException, CryptoInitializationException, IOException {
        return streamCipher.wrap(outputStream, entity, bytes);
    }

    /**
     * Any Throwable from the load attempt, errors included, is reported as false.
     */
    public boolean isAvailable() {
        try {
            storage.ensureCryptoLoaded();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
