package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.MacSpi;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.MacParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * A CBC-MAC built on the given block cipher algorithm.
 * The final block is padded with zero bytes.
 */
public class MAC extends MacSpi {

  private Key key;
  private byte[] buffer, chainValue;
  private int blockSize, bufferedCount;
  private Cipher cipher;

  private int macLength;

  private String algorithm = "DES";

  /**
   * Constructor that initializes the cipher.
   * @param algorithm base block cipher algorithm.
   * @param blockSize block size of block cipher.
   */

  public MAC(String algorithm, int blockSize) {
    // The mac defaults to one full cipher block.
    this(algorithm, blockSize, blockSize);
  }

  /**
   * Constructor that initializes the cipher.
   * @param algorithm base block cipher algorithm.
   * @param blockSize block size of block cipher.
   * @param macLength mac length to return, at most blockSize.
   */
  public MAC(String algorithm, int blockSize, int macLength) {
    // A failed cipher lookup is only printed; the object is still built.
    try {
      this.algorithm = algorithm;
      this.cipher = Cipher.getInstance(this.algorithm, LordaraProvider.NAME);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    this.blockSize = blockSize;
    // Lengths above blockSize are clamped. For example, blockSize 8 with macLength 12 gives 8.
    this.macLength = macLength <= blockSize ? macLength : blockSize;

  }

  protected byte [] _engineDoFinal() {


    // The pad always completes a block. With blockSize 8 and 3 bytes buffered it adds 5 zeros;
    // with none buffered it adds a whole zero block.
    byte [] pad = new byte[blockSize - bufferedCount];
    engineUpdate(pad, 0, pad.length);

    byte [] temp = new byte[macLength];
    // The mac is the leftmost macLength bytes of the last chain value.
    System.arraycopy(chainValue, 0, temp, 0, macLength);
    // Clearing the chain and the count lets the next message start from a zero chain without
    // re-init.
    chainValue = new byte[blockSize];
    bufferedCount = 0;


    return temp;
  }

  /**
   * Returns the mac length.
   * @return length of mac.
   */
  protected int _engineGetMacLength() {
    return macLength;
  }

  /**
   * Initialize mac.
   * @param key
   * @param params {@link com.lordara.provider.crypto.spec.MacParameterSpec}
   *  can be used to change mac length.
   */
  protected void _engineInit(Key key, AlgorithmParameterSpec params)
    throws InvalidKeyException, InvalidAlgorithmParameterException {

    if(params instanceof MacParameterSpec) {
      int paramSpecLength = ((MacParameterSpec)params).getMacLength();

      // A length outside 1..blockSize is ignored, and the previous macLength stays.
      if(paramSpecLength>0 && paramSpecLength <= blockSize)
        macLength = paramSpecLength;
    }
    this.key = key;
    try {
      // encrypt mode
      this.cipher.init(Cipher.ENCRYPT_MODE, key);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Fresh zeroed arrays mean the first block is encrypted against an all-zero chain.
    buffer = new byte[blockSize];
    chainValue = new byte[blockSize];
  }

  protected void _engineReset() {
    try {
      this.cipher = Cipher.getInstance(algorithm);
    }
    catch (Exception e) {}
    Key key = this.key;
    try {
      // encrypt mode
      this.cipher.init(Cipher.ENCRYPT_MODE, key);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    chainValue = new byte[blockSize];
    bufferedCount = 0;
  }



  private byte[] singleByte = new byte[1];

  protected void _engineUpdate(byte input) {
    singleByte[0] = input;
    engineUpdate(singleByte, 0, 1);
  }


  protected void _engineUpdate(byte[] input, int offset, int length) {
    // A block is processed as soon as it is full, even at the end of input. For example, blockSize
    // 8 with 5 bytes buffered and 10 bytes in: 3 bytes complete a block and 7 stay buffered.
    while (bufferedCount + length >= blockSize) {
      // process enough to follow
      System.arraycopy(input, offset, buffer, bufferedCount,
              (blockSize - bufferedCount));
      byte[] xorterm = buffer;

      byte[] _xorterm = new byte[blockSize];
      for (int i = 0; i < blockSize; i++) {
        // The block is XORed with the previous cipher output into a new array, leaving buffer free
        // for reuse.
        _xorterm[i] = (byte) (xorterm[i] ^ chainValue[i]);
      }
      xorterm = _xorterm;

      // Each cipher output becomes the chain value for the next block.
      chainValue = this.cipher.update(xorterm, 0, blockSize);
      // buffer rest
      int consumed = blockSize - bufferedCount;
      length -= consumed;
      offset += consumed;
      bufferedCount =  0;
    }
    // buffering
    System.arraycopy(input, offset, buffer, bufferedCount, length);
    bufferedCount += length;
  }
}
