/*
 * Holds an array of mixed objects and works on it in three ways. It writes the array to a binary
 * file and reads it back, selects and sorts the juices in it, and sums their ml on two pooled
 * threads. Each thread runs a task over half of the array.
 */
package eu.ase.test;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class Utils {
	private Object[] vector;
	private List<Juice> listObjects;
	private MyRunnable[] threadsArrayWorkerTasks;

	public Utils() {
	}

	public Object[] getVector() {
		return vector;
	}

	// keeps its own copy of the array, never the caller's array itself
	public void setVector(Object[] vector) {
		this.vector = vector.clone();
	}

	public MyRunnable[] getThreadsArrayWorkerTasks() {
		return threadsArrayWorkerTasks;
	}

	// layout: an int count followed by that many objects
	public void writeBinary(String fileName) throws IOException {
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(fileName))) {
			// Writing the count first lets readBinary size its array before reading any object.
			oos.writeInt(vector.length);
			for (Object obj : vector)
				oos.writeObject(obj);
		}
	}

	public void readBinary(String fileName) throws IOException, ClassNotFoundException {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(fileName))) {
			Object[] read = new Object[ois.readInt()];
			for (int i = 0; i < read.length; i++)
				read[i] = ois.readObject();
			// The field is replaced only after every object has been read, so a failed read keeps
			// the previous vector.
			vector = read;
		}
	}

	// the vector's juices sorted by their natural order, then those with an id above 10
	public List<Juice> sortPlusFilterWithLamdaPredicate() {
		// listObjects keeps every juice in array order, before any sorting or filtering.
		listObjects = Arrays.stream(vector)
				.filter(Juice.class::isInstance)
				.map(Juice.class::cast)
				.collect(Collectors.toList());
		return listObjects.stream()
				.sorted()
				.filter(p -> p.getId() > 10)
				.collect(Collectors.toList());
	}

	public float calculateSumMultiThreading() throws InterruptedException {
		final int NUMBER_THREADS_MAX = 2;
		threadsArrayWorkerTasks = new MyRunnable[NUMBER_THREADS_MAX];
		ExecutorService execThreadPool = Executors.newFixedThreadPool(NUMBER_THREADS_MAX);
		for (int i = 0; i < NUMBER_THREADS_MAX; i++) {
			// Integer division splits the array without overlap, so a length of 5 gives [0,2) and
			// [2,5), and an empty array gives two empty ranges with a sum of 0.
			int startIdx = i * vector.length / NUMBER_THREADS_MAX;
			int stopIdx = (i + 1) * vector.length / NUMBER_THREADS_MAX;
			threadsArrayWorkerTasks[i] = new MyRunnable(vector, startIdx, stopIdx);
			execThreadPool.execute(threadsArrayWorkerTasks[i]);
		}
		// Shutdown followed by awaitTermination makes the method wait until both tasks have run
		// before their sums are read.
		execThreadPool.shutdown();
		execThreadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
		float sum = 0.0f;
		for (MyRunnable task : threadsArrayWorkerTasks)
			sum += task.getSumMl();
		return sum;
	}
}
