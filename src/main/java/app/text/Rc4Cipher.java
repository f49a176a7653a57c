package app.text;

/**
 * The RC4 cipher.
 * This is a cipher which does not take keys of strings but keys of one character.
 */
public class Rc4Cipher extends SingleKeyCipher
{
    @Override
    public String transformSingle(String m, char a)
    {
    	// functionally, we'll turn the character into a string
    	// anyway
        String sKey = String.valueOf(a);

        //KeySchedulingAlgorithm (KSA)
        int temp;
        int[] key = new int[257];
        int[] stab = new int[257];
        int keyLen = sKey.length();
               
        for (int i = 0; i <= 255; i++)
        {
            // A one-character key gives keyLen 1, so every slot holds the full value of the key
            // char.
            key[i] = Integer.valueOf(sKey.substring((i % keyLen), (i % keyLen ) + 1).toCharArray()[0]);
            stab[i] = i;
        }
        int j = 0;
        for (int i = 0; i <= 255; i++)
        {
            // Key values above 255 are reduced here by the modulo, so j stays within 0 to 255.
            j = (j + stab[i] + key[i]) % 256;
            temp = stab[i];
            stab[i] = stab[j];
            stab[j] = temp;
        }
        // Pseudo-Random Generation Algorithm (PRGA)
        int i = 0;
        j = 0;
        StringBuilder result = new StringBuilder();
        for (int counter = 1; counter<=m.length(); counter++)
        {
            i = i + 1;
            i = i % 256;
            j = (j + stab[i]) % 256;
            temp = stab[i];
            stab[i] = stab[j];
            stab[j] = temp;  
            // The keystream value is 0 to 255, so only the low 8 bits of each char change. The
            // keystream depends only on the key, so applying it twice restores m.
            result.append((char)
            		(stab[(stab[i] + stab[j]) % 256]
            		  ^ Integer.valueOf(m.substring((counter - 1),
            				  						(counter - 1) + 1).toCharArray()[0])
            		));
        }
        m = result.toString();
        result.setLength(0);
        return m;
    }
}
