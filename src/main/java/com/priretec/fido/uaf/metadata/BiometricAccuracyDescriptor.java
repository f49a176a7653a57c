package com.priretec.fido.uaf.metadata;

/**
 * Accuracy of a biometric user verification method (UAF metadata).
 */
public class BiometricAccuracyDescriptor {

	private double FAR;

	private double FRR;

	private double EER;

	private double FAAR;

	private int maxReferenceDataSets;

	private int maxRetries;

	private int blockSlowdown;
}
