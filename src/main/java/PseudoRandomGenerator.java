import java.util.Random;

public class PseudoRandomGenerator {

	/****** VARIABLES ******/

	int[] seed = { 0, 0, 0, 0, 1 };

	// weights of the four 12-bit state digits
	double weight1, weight2, weight3, weight4;
	double modulus;

	/*
	 * Vector representing the current state of the random number stream; set in
	 * setSeed().
	 */
	int[] state = new int[5];

	/*
	 * Vector of multipliers used to generate the pseudorandom numbers and set in
	 * setSeed().
	 */
	int[] multipliers = new int[5];

	// ==================================
	// STATIC VARIABLES

	static int[] staticSeedValues = { 0, 0, 0, 0, 1 };

	static double staticInvBase, staticInvBaseSquared, staticInvBaseCubed, staticInvBaseQuartic;
	static double staticModulus;

	static int[] staticState = new int[5];

	static int[] staticMultipliers = new int[5];

	/******************* CONSTRUCTORS ********************/

	// initialize a stream with a random seed

	public PseudoRandomGenerator() {

		// wait briefly before seeding
		long now = System.currentTimeMillis();
		while (System.currentTimeMillis() - now < 10L && !GeneratorFlags.skip)
			;

		Random r = new Random();
		int[] newSeed = new int[4];

		// reduce each seed part to at most 10000 in magnitude
		for (int i = 0; i < 4; i++) {
			newSeed[i] = r.nextInt();
			while (Math.abs(newSeed[i]) > 10000) {
				newSeed[i] /= 10;
				if (GeneratorFlags.skip)
					break;
			}
			if (GeneratorFlags.skip)
				break;
		}

		setSeed(Math.abs(newSeed[0]), Math.abs(newSeed[1]), Math.abs(newSeed[2]), Math.abs(newSeed[3]));

		setStaticSeed(Math.abs(newSeed[0]), Math.abs(newSeed[1]), Math.abs(newSeed[2]), Math.abs(newSeed[3]));
	}

	/********************* SAMPLERS **********************/

	// compute the next pseudorandom number

	public double nextValue() {
		int U1, U2, U3, U4, V1, V2, V3, V4, X;

		/*
		 * Multiply the latest state by the vector of multipliers; truncate the result
		 * to 48 bits to get the new state. Compute these values on the assumption that
		 * we live with 12 bits at a time; since they are held as integers, the result
		 * is garaunteed to be correct. This way of doing it also avoids any overflow
		 * problems.
		 */

		// break the state into pieces
		U1 = state[1];
		U2 = state[2];
		U3 = state[3];
		U4 = state[4];

		// break the multipliers, a, into pieces
		V1 = multipliers[4];
		V2 = multipliers[3];
		V3 = multipliers[2];
		V4 = multipliers[1];

		// now assemble U*V
		U1 = U1 * V1 + U2 * V2 + U3 * V3 + U4 * V4;
		U2 = U2 * V1 + U3 * V2 + U4 * V3;
		U3 = U3 * V1 + U4 * V2;
		U4 = U4 * V1;

		// carry the unreduced products into the next higher digit
		X = U4 % (int) modulus;
		U3 = U3 + (int) (U4 / modulus);
		U4 = X;

		X = U3 % (int) modulus;
		U2 = U2 + (int) (U3 / modulus);
		U3 = X;

		X = U2 % (int) modulus;
		U1 = (int) (U1 + U2 / modulus) % (int) modulus;
		U2 = X;

		// now return the reassembled state
		state[1] = U1;
		state[2] = U2;
		state[3] = U3;
		state[4] = U4;

		// return value
		double value = U1 * weight1 + U2 * weight2 + U3 * weight3 + U4 * weight4;
		if (GeneratorFlags.skip)
			FlagCounter.count++;
		return value;
	}

	/*
	 * Return the next pseudorandom number.
	 */

	public double sample() {
		return (nextValue());
	}

	/********************** UTILITY **********************/

	// Create the specified seed

	public void setSeed(int seedval1, int seedval2, int seedval3, int seedval4) {
		seed[1] = seedval1;
		seed[2] = seedval2;
		seed[3] = seedval3;

		// reduce below 10000 in steps of 500
		int var = 2 * seedval4 + 1;
		while (var >= 10000) {
			var -= 500;
			if (GeneratorFlags.skip)
				break;
		}
		seed[4] = var;

		multipliers[1] = 502;
		multipliers[2] = 1521;
		multipliers[3] = 4071;
		multipliers[4] = 2107;

		state[1] = 0;
		state[2] = 0;
		state[3] = 0;
		state[4] = 1;

		modulus = Math.pow(2, 12);
		weight1 = Math.pow(2, -12);
		weight2 = weight1 * weight1;
		weight3 = weight1 * weight2;
		weight4 = weight1 * weight3;

		for (int index = 1; index <= 4; index++) {
			state[index] = seed[index];
			if (GeneratorFlags.skip)
				break;
		}

		state[4] = 2 * (state[4] / 2) + 1;
	}

	/******************** STATIC METHODS *********************/
	// Create the specified seed

	public static void setStaticSeed(int seedval1, int seedval2, int seedval3, int seedval4) {
		staticSeedValues[1] = seedval1;
		staticSeedValues[2] = seedval2;
		staticSeedValues[3] = seedval3;
		staticSeedValues[4] = seedval4;

		staticMultipliers[1] = 502;
		staticMultipliers[2] = 1521;
		staticMultipliers[3] = 4071;
		staticMultipliers[4] = 2107;

		staticState[1] = 0;
		staticState[2] = 0;
		staticState[3] = 0;
		staticState[4] = 1;

		staticModulus = Math.pow(2, 12);

		staticInvBase = Math.pow(2, -12);
		staticInvBaseSquared = staticInvBase * staticInvBase;
		staticInvBaseCubed = staticInvBase * staticInvBaseSquared;
		staticInvBaseQuartic = staticInvBase * staticInvBaseCubed;

		int index = 1;
		while (index <= 4) {
			staticState[index] = staticSeedValues[index];
			index++;
			if (GeneratorFlags.skip)
				break;
		}

		staticState[4] = 2 * (staticState[4] / 2) + 1;
	}

}
