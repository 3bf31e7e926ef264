/*
 * Implements the RC4 stream cipher. createKeyState runs key scheduling into a 256-entry
 * permutation. transform XORs bytes with the keystream and saves the indices, so the same routine
 * both encrypts and decrypts. decrypt schedules a fresh state from an embedded key for each call.
 */
package unnamed;

public class KeyProvider
{
    // RC4 cipher state: permutation table and the two stream indices
    public static class KeyState
    {
        public int[] permutation;
        public int iIndex;
        public int jIndex;
        
        public KeyState()
        {
            this.permutation = new int[256];
        }
    }
    
    // RC4 key scheduling; returns null for a null or empty key
    public static KeyState createKeyState(final String key) {
        if (key == null) {
            return null;
        }
        final KeyState state = new KeyState();
        for (int i = 0; i < 256; ++i) {
            state.permutation[i] = i;
        }
        state.iIndex = 0;
        state.jIndex = 0;
        int tempInt = 0;
        int keyIndex = 0;
        try {
            int i = 0;
            while (i < 256) {
                // An empty key throws at charAt(0), which the catch below turns into null.
                tempInt = (key.charAt(keyIndex) + state.permutation[i] + tempInt) % 256;
                int swap = state.permutation[i];
                state.permutation[i] = state.permutation[tempInt];
                state.permutation[tempInt] = swap;
                // Wraps around so a key shorter than 256 characters is reused cyclically.
                keyIndex = (keyIndex + 1) % key.length();
                ++i;
            }
        }
        catch (Exception e) {
            return null;
        }
        return state;
    }
    
    public static byte[] decrypt(final byte[] encrypted) {
        if (encrypted == null) {
            return null;
        }
        // A new state per call means every input is XORed from the first keystream byte. The
        // caller's array is changed in place and returned.
        final KeyState state = createKeyState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");
        if (state == null) {
            return null;
        }
        return transform(encrypted, state);
    }
    
    // XORs the input in place with the RC4 keystream and advances the state
    public static byte[] transform(final byte[] input, final KeyState state) {
        if (input == null || state == null) {
            return null;
        }
        // Local copies of the indices are written back after the loop. Transforming 3 bytes and
        // then 2 with one state therefore gives the same output as transforming all 5 at once.
        int iIndex = state.iIndex;
        int jIndex = state.jIndex;
        for (int i = 0; i < input.length; ++i) {
            iIndex = (iIndex + 1) % 256;
            jIndex = (state.permutation[iIndex] + jIndex) % 256;
            int codeBefore = state.permutation[iIndex];
            state.permutation[iIndex] = state.permutation[jIndex];
            state.permutation[jIndex] = codeBefore;
            // The output byte is chosen by the sum of the two swapped entries, reduced modulo 256.
            final int codeIndex = (state.permutation[iIndex] + state.permutation[jIndex]) % 256;
            input[i] ^= (byte)state.permutation[codeIndex];
        }
        state.iIndex = iIndex;
        state.jIndex = jIndex;
        return input;
    }
}
