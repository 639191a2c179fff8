package eu.ase.test;

/**
 * Sums one slice of a shared array; this class reads the array and never writes it.
 */
public class MyRunnable implements Runnable {
	private Object[] vector;
	private int startIdx;
	private int stopIdx;
	private float sumMl;

	public MyRunnable(Object[] vector, int startIdx, int stopIdx) {
		this.vector = vector;
		this.startIdx = startIdx;
		this.stopIdx = stopIdx;
	}

	// sums the ml of the juices in [startIdx, stopIdx), anew on every run
	@Override
	public void run() {
		float sum = 0.0f;
		for (int i = startIdx; i < stopIdx; i++)
			if (vector[i] instanceof Juice)
				sum += ((Juice) vector[i]).getMl();
		sumMl = sum;
	}

	/**
	 * Zero until run has finished.
	 */
	public float getSumMl() {
		return sumMl;
	}
}
