/*
 * Models a point on the prime-field curve y^2 = x^3 + ax + b with BigInteger affine coordinates,
 * where (0,0) stands for the point at infinity. Points come from coordinates or are decoded from
 * octet strings: a 0x02/0x03 prefix means compressed, and y is recovered through modSqrt. Any
 * other prefix is read as x and y halves. toByteArray encodes the point back. No curve parameters
 * are stored: each arithmetic call takes the prime and coefficient a, and add is the building
 * block that both scalar multiplications repeat. negate mutates the point in place, so subtract
 * and scalarMultiply negate copies instead.
 */
package com.lordara.provider.crypto.ecdsa;

import com.lordara.provider.crypto.spec.ECDSA_Fp_ParameterSpec;

import java.math.BigInteger;

/**
 * elliptic curve Point.
 * <p>This class represents elliptic curve Point
 */
public class ECPoint {
    /**
     * Mutable through setX, setY and negate; the value pair (0,0) is treated as the point at
     * infinity by add.
     */
    private BigInteger xCoord;
    private BigInteger yCoord;

    /**
     * Builds (0,0), which equals INFINITY under equals, so add treats the result as the identity.
     */
    public ECPoint() {
        xCoord = new BigInteger("0");
        yCoord = new BigInteger("0");
    }

    public ECPoint(BigInteger xCrd, BigInteger yCrd) {
        // The toByteArray round trip gives new BigInteger objects with the same signed values.
        xCoord = new BigInteger(xCrd.toByteArray());
        yCoord = new BigInteger(yCrd.toByteArray());
    }

    public ECPoint(byte[] ECPointEnc) {
        if (ECPointEnc == null || ECPointEnc.length == 0) {
            throw new IllegalArgumentException("empty elliptic curve point encoding");
        }
        byte[] buffer = null;
        // Only prefixes other than 0x02 and 0x03 are decoded here. The bytes after the prefix are
        // split into equal halves: a 65-byte input gives length 64, x from bytes 1..32 and y from
        // bytes 33..64. With an odd remainder, the integer division drops the last byte.
        int length = ECPointEnc.length - 1;
        if (ECPointEnc[0] != 0x02 && ECPointEnc[0] != 0x03) {
            buffer = new byte[(length) / 2];
            System.arraycopy(ECPointEnc, 1, buffer, 0, buffer.length);
            xCoord = new BigInteger(1, buffer);
            // The buffer is reused for y, starting right after the prefix and the x half.
            System.arraycopy(ECPointEnc, buffer.length + 1, buffer, 0, buffer.length);
            yCoord = new BigInteger(1, buffer);
        }
    }

    /**
     * ECPoint constructor
     * @param message elliptic curve point encoded octet string
     * @param param elliptic curve prime field parameter
     */
    public ECPoint(byte[] message, ECDSA_Fp_ParameterSpec param) {
        if (message == null || message.length == 0) {
            throw new IllegalArgumentException("empty elliptic curve point encoding");
        }
        byte[] buffer = null;
        int length = message.length - 1;

        // Curve parameters come from the spec on every decode rather than from the point.
        BigInteger p = param.getPrime();
        BigInteger a = param.getA();
        BigInteger b = param.getB();

        // In compressed form, all bytes after the prefix are x, and y is one of the two square
        // roots of x^3 + ax + b.
        if (message[0] == 0x02 || message[0] == 0x03) {
            buffer = new byte[message.length - 1];
            System.arraycopy(message, 1, buffer, 0, buffer.length);

            xCoord = new BigInteger(1, buffer);
            if (xCoord.compareTo(p) >= 0) {
                throw new IllegalArgumentException("elliptic curve point coordinate out of range");
            }

            BigInteger yCrd2, yCrd;
            yCrd2 = xCoord.pow(3).add(a.multiply(xCoord)).add(b).mod(p);
            yCrd = modSqrt(yCrd2, p);
            if (yCrd == null) {
                throw new IllegalArgumentException("elliptic curve point is not on the curve");
            }

            // Prefix 0x02 asks for even y and 0x03 for odd y, so message[0] - 2 is the wanted
            // parity. p is odd, so p - y has the other parity. Example with p = 7: a root of 3
            // under prefix 0x02 becomes y = 4.
            if (yCrd.mod(BigInteger.valueOf(2)).intValue() == message[0] - 2) {//yCrd is right
                yCoord = yCrd;
            } else {
                yCoord = p.subtract(yCrd);
            }
        } else {
            buffer = new byte[(length) / 2];
            System.arraycopy(message, 1, buffer, 0, buffer.length);
            xCoord = new BigInteger(1, buffer);
            System.arraycopy(message, buffer.length + 1, buffer, 0, buffer.length);
            yCoord = new BigInteger(1, buffer);
        }

        // Both branches end here; the uncompressed coordinates are range- and curve-checked only
        // at this point.
        if (!isOnCurve(xCoord, yCoord, p, a, b)) {
            throw new IllegalArgumentException("elliptic curve point is not on the curve");
        }
    }

    /**
     * Requires both coordinates in [0, p) and y^2 mod p equal to x^3 + ax + b mod p.
     */
    private static boolean isOnCurve(BigInteger x, BigInteger y, BigInteger p, BigInteger a, BigInteger b) {
        if (x.signum() < 0 || x.compareTo(p) >= 0 || y.signum() < 0 || y.compareTo(p) >= 0) {
            return false;
        }
        BigInteger lhs = y.multiply(y).mod(p);
        BigInteger rhs = x.pow(3).add(a.multiply(x)).add(b).mod(p);
        return lhs.equals(rhs);
    }

    /**
     * The method is chosen by the low bits of odd p. Bit 1 set means p ≡ 3 mod 4, and then (p >>
     * 2) + 1 equals (p + 1) / 4. Example p = 7, input 2: e = 2, root 2^2 = 4, and 4^2 = 16 ≡ 2.
     * This branch does not square-check its result; the constructor's final isOnCurve rejects
     * wrong roots.
     */
    private BigInteger modSqrt(BigInteger yCrd2, BigInteger p) {
        if (p.testBit(1)) {
            BigInteger e = p.shiftRight(2).add(BigInteger.ONE);
            BigInteger z = yCrd2;
            BigInteger yCrd = z.modPow(e, p);

            return yCrd;
        } else if (p.testBit(2)) {
            BigInteger x2 = yCrd2;
            BigInteger r = x2.shiftLeft(1).mod(p);
            BigInteger t = r.modPow(p.shiftRight(3), p);
            BigInteger y = r.multiply(t).multiply(t).mod(p);
            return x2.multiply(t).multiply(y.subtract(BigInteger.ONE)).mod(p);
        }

        // p = 1 mod 8: Lucas sequence search
        BigInteger a = yCrd2, b;
        BigInteger g = BigInteger.ONE;
        BigInteger k = BigInteger.ONE;
        BigInteger m, h;

        // For p ≡ 1 mod 8, the loop tries P = k = 1, 2, ... with Q = yCrd2. It evaluates a Lucas V
        // value at index b = (p + 1) / 2 by a binary ladder, scanning b from its top bit down.
        b = p.add(BigInteger.ONE).shiftRight(1);

        int length = b.bitLength() - 1;
        for (;;) {
            BigInteger p1 = new BigInteger("2");
            BigInteger q1 = BigInteger.ONE, q2 = BigInteger.ONE;
            g = k;

            // p1 starts as V_0 = 2 and g as V_1 = k. Each bit either doubles the index or steps it
            // with the neighbour, using the Q powers kept in q1 and q2.
            for (int t1 = length; t1 >= 0; t1--) {
                q2 = q2.multiply(q1).mod(p);
                if (b.testBit(t1)) {
                    q1 = q2.multiply(a).mod(p);
                    h = p1.multiply(g).subtract(k.multiply(q2)).mod(p); // h1
                    g = g.multiply(g).subtract(q1.shiftLeft(1)).mod(p); // g1
                    p1 = h;
                } else {
                    h = p1.multiply(g).subtract(k.multiply(q2)).mod(p); // h1
                    p1 = p1.multiply(p1).subtract(q2.shiftLeft(1)).mod(p);
                    g = h;
                    q1 = q2;
                }
            }

            // candidate root = p1 / 2 mod p
            h = p1;
            // Halving mod p: an odd value gets p added, which is odd, so the sum is even. Example
            // p = 13, h = 5: 18 >> 1 = 9, and 2*9 ≡ 5.
            if (h.testBit(0))//h is odd number
            {
                h = h.add(p);
            }

            h = (h.shiftRight(1)).mod(p);

            m = h;

            // A candidate is returned only when its square reproduces the input exactly.
            BigInteger tt = m.multiply(m).mod(p);
            int iii = tt.compareTo(yCrd2);
            if (iii == 0) {
                return m;
            }

            // When q2 ends strictly between 1 and p - 1, null is returned; otherwise the next P is
            // tried.
            if (q2.compareTo(BigInteger.ONE) > 0 && q2.compareTo(p.subtract(BigInteger.ONE)) < 0) {
                return null;
            }

            k = k.add(BigInteger.ONE);
        }
    }


    /**
     * toByteArray prepends one zero sign byte when the top bit is set, for example 255 gives
     * {0x00, 0xFF}. Dropping that byte yields the minimal unsigned form {0xFF}. A null input
     * returns null.
     */
    private static byte[] toUnsignedBytes(BigInteger bigInt) {
        if (bigInt == null) return null;

        byte[] b = bigInt.toByteArray();
        if (b[0] == 0x00) {
            byte[] tmp = new byte[b.length - 1];
            System.arraycopy(b, 1, tmp, 0, tmp.length);
            b = tmp;
        }
        return b;
    }


    /**
     * Two points are equal when both coordinates have equal BigInteger values; other object types
     * are never equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof ECPoint) {
            ECPoint point = (ECPoint) o;
            if (xCoord.equals(point.getX()) && yCoord.equals(point.getY()))
                ret = true;
        }
        return ret;
    }

    public BigInteger getX() {
        return xCoord;
    }

    public BigInteger getY() {
        return yCoord;
    }

    /**
     * The result is not reduced, so y becomes negative unless it was zero.
     */
    public void negate() {
        yCoord = yCoord.negate();
    }

    /**
     * Reduces -y into [0, n): y = 3, n = 7 gives 4.
     */
    public void negate(BigInteger n) {
        yCoord = yCoord.negate();
        yCoord = yCoord.mod(n);
    }

    /**
     * Cached BigInteger values 0..15, used as small constants in the arithmetic below.
     */
    private static BigInteger smallConstants[] = new BigInteger[16];

    static {
        long value = 0;
        for (value = 0L; value < 16L; value++)
            smallConstants[(int) value] = BigInteger.valueOf(value);
    }

    /**
     * Static initialisers run in textual order, so the block above has filled smallConstants
     * before this point is built.
     */
    public static final ECPoint INFINITY = new ECPoint(smallConstants[0], smallConstants[0]);

    /**
     * Cases are tried in order: infinity operands, equal x with equal y (doubling), equal x with
     * different y (P + -P), then the general chord.
     */
    public ECPoint add(ECPoint p, BigInteger mod, BigInteger a) {
        BigInteger inverse, slope;
        BigInteger xCoord1 = xCoord;
        BigInteger yCoord1 = yCoord;
        BigInteger xCoord2 = p.getX();
        BigInteger yCoord2 = p.getY();
        BigInteger newXCoord, newYCoord;

        if (this.equals(INFINITY)) {
            return new ECPoint(xCoord2, yCoord2);
        } else if (p.equals(INFINITY)) {
            return new ECPoint(xCoord1, yCoord1);
        } else if (xCoord1.equals(xCoord2)) {
            if (yCoord2.equals(yCoord1)) {
                // A doubling with y = 0 has a vertical tangent, so the result is infinity.
                if (yCoord1.equals(smallConstants[0]))
                    return new ECPoint();

                // The doubling slope is (3x^2 + a) / (2y) mod p. Example: y^2 = x^3 + 2x + 2 over
                // p = 17 with P = (5, 1) gives slope 77 * 9 ≡ 13, x = 169 - 10 ≡ 6 and y = 13(5 -
                // 6) - 1 ≡ 3, so 2P = (6, 3).
                inverse = yCoord1.multiply(smallConstants[2]);
                inverse = inverse.modInverse(mod);
                slope = xCoord1.multiply(xCoord1);
                slope = slope.multiply(smallConstants[3]);
                slope = slope.add(a);
                slope = slope.multiply(inverse);
                slope = slope.mod(mod);

                newXCoord = slope.pow(2);
                newXCoord = newXCoord.subtract(xCoord1);
                newXCoord = newXCoord.subtract(xCoord2);
                newXCoord = newXCoord.mod(mod);

                newYCoord = slope.multiply(xCoord1.subtract(newXCoord));
                newYCoord = newYCoord.subtract(yCoord1);
                newYCoord = newYCoord.mod(mod);
                return new ECPoint(newXCoord, newYCoord);
            }

            // Same x with different y means the operands are inverses, so their sum is infinity.
            return new ECPoint();
        }

        // The chord slope is (y2 - y1) / (x2 - x1) mod p; x3 = s^2 - x1 - x2 and y3 = s(x1 - x3) -
        // y1.
        inverse = xCoord2.subtract(xCoord1);
        inverse = inverse.modInverse(mod);

        slope = yCoord2.subtract(yCoord1);
        slope = slope.multiply(inverse);
        slope = slope.mod(mod);

        newXCoord = slope.pow(2);
        newXCoord = newXCoord.subtract(xCoord1);
        newXCoord = newXCoord.subtract(xCoord2);
        newXCoord = newXCoord.mod(mod);

        newYCoord = slope.multiply(xCoord1.subtract(newXCoord));
        newYCoord = newYCoord.subtract(yCoord1);
        newYCoord = newYCoord.mod(mod);

        return new ECPoint(newXCoord, newYCoord);
    }

    /**
     * Comb method with four teeth: d[j+1] = 2^(j*w) P, and pp[m] sums the d entries selected by
     * the bits of m. Each column i contributes k bits i, i+w, i+2w, i+3w, and bits at position 4w
     * and above are not read. A negative k is multiplied as |k| and the result negated mod the
     * modulus.
     */
    public ECPoint newscalarMultiply(BigInteger k, BigInteger mod, BigInteger a, BigInteger order) {
        ECPoint ret;
        boolean negativeScalar = k.signum() < 0;
        if (k.equals(smallConstants[0])) {
            ret = new ECPoint();
            return ret;
        } else if (k.compareTo(smallConstants[0]) < 0) {
            k = k.negate();
        }

        // w = ceil(bitLength(order) / 4); a 255-bit order gives 63 remainder 3, so w = 64.
        int w = order.bitLength() / 4;
        if (order.bitLength() % 4 > 0) w++;

        int i, j;

        ECPoint[] d = new ECPoint[2 * 2 + 1];
        // + binds tighter than <<, so the size is 1 << 4 = 16 entries, one per 4-bit column value.
        ECPoint[] pp = new ECPoint[1 << 2 + 2];

        d[0] = new ECPoint();

        d[1] = new ECPoint(xCoord, yCoord);

        d[2] = d[1];
        // Each of these loops doubles w times, so d[2] = 2^w P, d[3] = 2^(2w) P and d[4] = 2^(3w)
        // P.
        for (j = 0; j < w; j++) {
            d[2] = d[2].add(d[2], mod, a);
        }

        d[3] = d[2];
        for (j = 0; j < w; j++) {
            d[3] = d[3].add(d[3], mod, a);
        }

        d[4] = d[3];
        for (j = 0; j < w; j++) {
            d[4] = d[4].add(d[4], mod, a);
        }

        // Bit 0 of an index selects d[1], bit 1 d[2], bit 2 d[3] and bit 3 d[4]. For example,
        // pp[11] = d[4] + d[1] + d[2].
        pp[0] = d[0];
        pp[1] = d[1];
        pp[2] = d[2];
        pp[3] = d[1].add(d[2], mod, a);
        pp[4] = d[3];
        pp[4 + 1] = pp[4].add(pp[1], mod, a);
        pp[4 + 2] = pp[4].add(pp[2], mod, a);
        pp[4 + 3] = pp[4].add(pp[3], mod, a);

        pp[2 * 4] = d[4];
        pp[2 * 4 + 1] = pp[2 * 4].add(pp[1], mod, a);
        pp[2 * 4 + 2] = pp[2 * 4].add(pp[2], mod, a);
        pp[2 * 4 + 3] = pp[2 * 4].add(pp[3], mod, a);
        pp[2 * 4 + 4] = pp[2 * 4].add(pp[4], mod, a);
        pp[2 * 4 + 5] = pp[2 * 4].add(pp[4 + 1], mod, a);
        pp[2 * 4 + 6] = pp[2 * 4].add(pp[4 + 2], mod, a);
        pp[2 * 4 + 7] = pp[2 * 4].add(pp[4 + 3], mod, a);

        ret = new ECPoint();
        for (i = w - 1; i >= 0; i--) {
            int m = 0;
            // j counts down so that the tooth at offset 3w lands in bit 3 of m, matching the table
            // layout.
            for (j = 4 - 1; j >= 0; j--) {
                m <<= 1;
                m += k.testBit(i + w * j) ? 1 : 0;
            }

            // Doubling first shifts every earlier column up one bit. pp[0] is infinity, so an
            // all-zero column only doubles.
            ret = ret.add(ret, mod, a).add(pp[m], mod, a);
        }
        if (negativeScalar) ret.negate(mod);
        return ret;
    }

    public ECPoint padd(ECPoint R, BigInteger p,
                        BigInteger a) {
        // Chord addition that keeps numerators and denominators apart until the end. With dx = Xp
        // - Xr and dy = Yp - Yr, x = (dy^2 - (Xp + Xr) dx^2) / dx^2. The y result is (dy(t3 - 2
        // t4) - (Yp + Yr) dx^3) / (2 dx^3), which reduces to s(x1 - x3) - y1.
        BigInteger Xp = new BigInteger(this.xCoord.toByteArray());
        BigInteger Yp = new BigInteger(this.yCoord.toByteArray());

        BigInteger Xr = R.getX();
        BigInteger Yr = R.getY();

        BigInteger tmp = Xp.subtract(Xr);
        BigInteger tmp2 = Yp.subtract(Yr);

        if (tmp.equals(smallConstants[0])) {
            // coincident x coordinates are not handled
        }

        BigInteger t1 = Xp.multiply(smallConstants[2]).subtract(tmp);
        BigInteger t2 = Yp.multiply(smallConstants[2]).subtract(tmp2);

        BigInteger m = (new BigInteger(tmp.toByteArray()));

        BigInteger xcube = tmp.modPow(smallConstants[2], p);

        BigInteger mcube = tmp.multiply(xcube);

        BigInteger t3 = t1.multiply(xcube);
        BigInteger t4 = tmp2.modPow(smallConstants[2], p).subtract(t3);

        BigInteger tx1 = t4.multiply(smallConstants[2]);

        BigInteger ty1 = (tmp2.multiply(t3.subtract(tx1))).subtract(t2.multiply(mcube));

        BigInteger inv2 = (smallConstants[2].modInverse(p));

        BigInteger xNew2 = ty1.multiply(inv2);

        BigInteger mm = m.modPow(smallConstants[2], p);

        BigInteger m2 = mm.modInverse(p);

        BigInteger m3 = (mm.multiply(m)).modInverse(p);

        BigInteger xNew3 = (t4.multiply(m2)).mod(p);
        BigInteger yNew = (xNew2.multiply(m3)).mod(p);

        return new ECPoint(xNew3, yNew);
    }

    public ECPoint pdouble(ECPoint P, BigInteger p, BigInteger a) {
        // Doubles the argument P rather than this; the local names shadow the fields.
        BigInteger xCoord = P.getX();
        BigInteger yCoord = P.getY();

        BigInteger num;

        // When a ≡ -3, 3(x - 1)(x + 1) = 3x^2 - 3 equals 3x^2 + a, so both branches compute the
        // same numerator.
        if (a.equals(p.subtract(smallConstants[3]))) {
            BigInteger tmp = xCoord.subtract(smallConstants[1]);
            BigInteger tmp2 = xCoord.add(smallConstants[1]);
            num = tmp.multiply(tmp2);
            num = num.multiply(smallConstants[3]);
        } else {
            BigInteger xCoord2 = xCoord.modPow(smallConstants[2], p);
            xCoord2 = xCoord2.multiply(smallConstants[3]);
            num = xCoord2.add(a);
        }
        // x3 = (num^2 - 8xy^2) / (2y)^2 and y3 = (num(4xy^2 - xNew) - 8y^4) / (2y)^3. This matches
        // the affine doubling formulas with two inversions.
        BigInteger dem = yCoord.multiply(smallConstants[2]);
        BigInteger yTmp = yCoord.modPow(smallConstants[2], p);
        BigInteger xyTmp = xCoord.multiply(yTmp);
        BigInteger c = xyTmp.multiply(smallConstants[4]);
        BigInteger num2 = num.modPow(smallConstants[2], p);
        BigInteger xNew = num2.subtract(c.multiply(smallConstants[2]));

        BigInteger num2ii = yTmp.modPow(smallConstants[2], p);
        BigInteger m = num2ii.multiply(smallConstants[8]);

        BigInteger yNew = (num.multiply(c.subtract(xNew))).subtract(m);

        BigInteger dem2 = dem.modPow(smallConstants[2], p);
        BigInteger dem2i = dem2.multiply(dem);
        BigInteger inv2 = dem2.modInverse(p);
        BigInteger inv1 = dem2i.modInverse(p);

        BigInteger tx = (xNew.multiply(inv2)).mod(p);
        BigInteger ty = (yNew.multiply(inv1)).mod(p);

        P = new ECPoint(tx, ty);
        return P;
    }

    public ECPoint scalarMultiply(BigInteger scalar, BigInteger mod, BigInteger a) {
        BigInteger k, m;
        ECPoint B, negative;

        if (scalar.equals(smallConstants[0])) {
            return new ECPoint();
        } else if (scalar.compareTo(smallConstants[0]) < 0) {
            B = new ECPoint(xCoord, yCoord);
            B.negate(mod);
            k = scalar.negate();

            // m = 3k: where bits of m and k differ, a signed-digit form of k adds or subtracts the
            // base point. A negative scalar uses the negated point as base together with |k|.
            m = k.multiply(smallConstants[3]);
            negative = new ECPoint(B.getX(), B.getY());
            negative.negate(mod);
        } else {
            B = new ECPoint(xCoord, yCoord);
            k = new BigInteger(scalar.toByteArray());

            m = k.multiply(smallConstants[3]);
            negative = new ECPoint(B.getX(), B.getY());
            negative.negate(mod);
        }

        ECPoint R;
        R = new ECPoint(B.getX(), B.getY());

        int i;
        // Starting from R = B covers the top bit. Bit 0 is skipped because 3k and k share parity.
        // Example k = 5, m = 15: R = P, then 2P at i = 2, then 4P + P = 5P at i = 1. For k = 1, m
        // = 3 and the loop does not run.
        for (i = m.bitLength() - 2; i > 0; i--) {
            R = R.add(R, mod, a);
            boolean mBit = m.testBit(i);
            boolean kBit = k.testBit(i);
            if (mBit == true && kBit == false) {
                R = R.add(B, mod, a);
            } else if (mBit == false && kBit == true) {
                R = R.add(negative, mod, a);
            }
        }
        return R;
    }

    public void setX(BigInteger x) {
        xCoord = new BigInteger(x.toByteArray());
    }

    public void setY(BigInteger y) {
        yCoord = new BigInteger(y.toByteArray());
    }

    public ECPoint subtract(ECPoint p, BigInteger mod, BigInteger a) {
        // Negates a copy so the caller's point is left unchanged.
        ECPoint negativeP = new ECPoint(p.getX(), p.getY());
        negativeP.negate(mod);
        return this.add(negativeP, mod, a);
    }

    public byte[] toByteArray(BigInteger p) {
        // Produces 0x04 followed by x and y, each left-padded with zeros to the unsigned byte
        // length of p. A 32-byte p gives 65 bytes, and a 31-byte x gets one zero at index 1, with
        // x starting at index 2.
        byte[] pBuffer = toUnsignedBytes(p);
        byte[] buffer = new byte[1 + (pBuffer.length << 1)];

        buffer[0] = 0x04;

        byte[] xBuffer = toUnsignedBytes(xCoord);
        byte[] yBuffer = toUnsignedBytes(yCoord);

        int j = 1;
        for (; j < pBuffer.length + 1 - xBuffer.length; j++) {
            buffer[j] = 0;
        }
        System.arraycopy(xBuffer, 0, buffer, j, xBuffer.length);

        j = pBuffer.length + 1;
        for (; j < pBuffer.length * 2 + 1 - yBuffer.length; j++) {
            buffer[j] = 0;
        }
        System.arraycopy(yBuffer, 0, buffer, j, yBuffer.length);

        return buffer;
    }

    @Override
    public String toString() {
        // The format is "[X=<x>; Y=<y>]" with both coordinates in decimal.
        StringBuffer sb = new StringBuffer("[X=");
        sb.append(xCoord.toString(10));
        sb.append("; Y=");
        sb.append(yCoord.toString(10));
        sb.append("]");
        return sb.toString();
    }
}
