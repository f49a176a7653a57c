/*
 * Produces Diffie-Hellman domain parameters by reusing the provider's DSA parameter generator. Its
 * prime P and generator G are paired with the configured exponent size in a DH spec, and that spec
 * initializes a DH AlgorithmParameters object from the same provider. Sizes come from either
 * engineInit variant, with 1024-bit primes and 512-bit exponents as defaults.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.cryptox.spec.DHGenParameterSpec;
import com.lordara.cryptox.spec.DHParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

public class DHParameterGenerator extends AlgorithmParameterGeneratorSpi {
   private int primeSize = 1024;
   private int exponentSize = 512;
   private SecureRandom random;
   private static Class dsaParameterSpecClass;

   protected AlgorithmParameters engineGenerateParameters() {
      AlgorithmParameters parameters = null;

      try {
         AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("DSA", LordaraProvider.NAME);
         // random stays null unless an engineInit call supplied one, and it is handed to the DSA
         // generator as it is.
         generator.init(this.primeSize, this.random);
         AlgorithmParameters dsaParameters = generator.generateParameters();
         Class clz;
         if (dsaParameterSpecClass == null) {
            dsaParameterSpecClass = loadClass("java.security.spec.DSAParameterSpec");
            clz = dsaParameterSpecClass;
         } else {
            clz = dsaParameterSpecClass;
         }

         DSAParameterSpec dsaParameterSpec = (DSAParameterSpec)dsaParameters.getParameterSpec(clz);
         // Only P and G are taken from the DSA spec; its subgroup order Q is not carried over.
         DHParameterSpec spec = new DHParameterSpec(dsaParameterSpec.getP(), dsaParameterSpec.getG(), this.exponentSize);
         parameters = AlgorithmParameters.getInstance("DH", LordaraProvider.NAME);
         parameters.init(spec);
      } catch (Exception e) {
         // Any failure, such as the provider lacking DSA or DH support, is wrapped in a
         // ProviderException that keeps the cause.
         throw new ProviderException("DH parameter generation failed", e);
      }

      return parameters;
   }

   protected void engineInit(int primeSize, SecureRandom random) {
      // Only the prime size changes here; exponentSize keeps its previous or default value.
      this.primeSize = primeSize;
      this.random = random;
   }

   protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
      if (!(params instanceof DHGenParameterSpec)) {
         throw new InvalidAlgorithmParameterException("Unsupported param spec");
      } else {
         this.random = random;
         this.exponentSize = ((DHGenParameterSpec)params).getExponentSize();
         this.primeSize = ((DHGenParameterSpec)params).getPrimeSize();
      }
   }

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
      }
   }
}
