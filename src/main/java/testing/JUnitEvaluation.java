/*
 * JUnit 4 grading suite that checks the eu.ase.test classes Product, Juice, Utils and MyRunnable,
 * first by reflection and then by behaviour. The reflection tests load each class by name and
 * check field counts, constructor counts, private modifiers and field types. The behaviour tests
 * build Juice objects from (id, date, title, ml) and exercise the setters, validation, equals,
 * compareTo, clone and getAbstractProductInfo. The Utils tests cover copying of the vector, a
 * binary file round trip (an int count followed by that many objects), a sort plus filter, and a
 * two-thread ml sum checked against MyRunnable workers run directly. The files t1.bin and t2.bin
 * are created in the working directory and deleted before the assertions.
 */
package testing;

import eu.ase.test.Juice;
import eu.ase.test.MyRunnable;
import eu.ase.test.Product;
import eu.ase.test.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * NAME_ASCENDING runs the tests in lexicographic order of their names, so the numeric prefixes
 * (_311, _411 … _911) fix the execution order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JUnitEvaluation {

	//mark 3
		@Test
		public void _311testProductClass_mark3() throws Exception{
			//pick the class
			Class<?> clazz = Class.forName("eu.ase.test.Product");
			//pick the fields
			Field[] f = clazz.getDeclaredFields();
			// Fewer than five declared fields fails here; extra fields pass this check but are
			// rejected by the loop below unless their names are in the accepted list.
			if (f.length < 5)
				Assert.fail("Not proper number of the fields");
			
			int noConstr = 0;
			// Constructor.getName returns the declaring class's binary name, so every declared
			// constructor matches and the count equals the number of declared constructors, which
			// must be exactly two.
			for(Constructor<?> ctor : clazz.getDeclaredConstructors()){
				if(ctor.getName().equals("eu.ase.test.Product"))
					noConstr++;
			}			
			Assert.assertEquals(2, noConstr);
			
			for(Field fp : clazz.getDeclaredFields()){
				//check the modifiers
				try {
					// Every declared field must be private, including serialVersionUID and the
					// static productsNo.
					Assert.assertTrue("The field " + fp.toString() + " is private", Modifier.isPrivate(fp.getModifiers()));
					if (fp.getName().compareTo("expDate") == 0)
				    	Assert.assertEquals("The 'expDate' is type Date", Date.class, fp.getType());
				    else if(fp.getName().compareTo("id") == 0)
				    	Assert.assertEquals("The 'id' is type int", int.class, fp.getType());
				    else if(fp.getName().compareTo("title") == 0)
				    	Assert.assertEquals("The 'title' is type String", String.class, fp.getType());
				    else if(fp.getName().compareTo("ml") == 0)
				    	Assert.assertEquals("The 'ml' is type float", float.class, fp.getType());
				    else if(fp.getName().compareTo("serialVersionUID") == 0)
				    	Assert.assertEquals("The 'serialVersionUID' is type long", long.class, fp.getType());
				    else if(fp.getName().compareTo("productsNo") == 0)
				    {
				    	// productsNo must also be static; _412 reads it through the static
				    	// Juice.getProductsNo.
				    	Assert.assertEquals("The 'productsNo' is type int", int.class, fp.getType());
				    	if (!Modifier.isStatic(fp.getModifiers()))
			  				Assert.fail("The field " + fp.toString() + " is not static in the class: " 
			  						+ clazz.getName());
				    }
				    else
				     	Assert.fail("The field " + fp.toString() + " has problems in the class: " + clazz.getName());   
				} catch (Exception nsfe) {
					// Assert failures are AssertionError, not Exception, so they pass through this
					// catch unchanged; only other exceptions raised while checking a field end up
					// here.
					Assert.fail("The field " + fp.toString() + " has problems in the class: " + clazz.getName());       
				}			
			}
					
		}

	//mark 4
		@Test
		public void _411testJuiceClass_mark4() throws Exception{
			//pick the class
			Class<?> clazz = Class.forName("eu.ase.test.Juice");
			//pick the fields
			Field[] f = clazz.getDeclaredFields();
			// Fails only when both conditions hold, so Juice with no fields of its own still
			// passes if Product declares at least five.
			if (f.length < 1 && clazz.getSuperclass().getDeclaredFields().length < 5)
				Assert.fail("Not proper number of the fields");
	
			for(Field fp : clazz.getDeclaredFields()){
				//check the modifiers
				try {  
				// Juice may declare only ml and serialVersionUID, and both must be private.
				Assert.assertTrue("The field " + fp.toString() + " is private", Modifier.isPrivate(fp.getModifiers()));
				if(fp.getName().compareTo("ml") == 0)
			    	Assert.assertEquals("The 'ml' is type float", float.class, fp.getType());
			    else if(fp.getName().compareTo("serialVersionUID") == 0)
			    	Assert.assertEquals("The 'serialVersionUID' is type long", long.class, fp.getType());
			    else
			     	Assert.fail("The field " + fp.toString() + " has problems in the class: " + clazz.getName());       
				} catch (Exception nsfe) {
					Assert.fail("The field " + fp.toString() + " has problems in the class: " + clazz.getName());       
				}
			}	
		}
		
		@Test
		public void _412testGetSet_mark4() throws Exception{
			// Argument order is id, expiry date, title, ml, as the setters in _416 and the
			// negative-value cases in _414 show.
			Juice t = new Juice(1, new Date(), "Cola", 250);
			t.setMl(5);
			// Floats are compared with a 0.1 tolerance; 250.45f has no exact binary form, so an
			// exact match is not required.
			Assert.assertEquals(5, t.getMl(), 0.1);
			t.setMl(20);
			Assert.assertEquals(20, t.getMl(), 0.1);
			t.setMl(250.45f);
			Assert.assertEquals(250.45, t.getMl(), 0.1);

			// Any count of at least one passes, because the static counter also includes objects
			// made by earlier tests.
			boolean areObjsV = Juice.getProductsNo() >= 1;
			Assert.assertEquals(true, areObjsV);
			t.close();
		}
		
		@Test
		public void _413testSetException_mark4(){
			// Try-with-resources closes t even when setMl throws, which requires Juice to be
			// AutoCloseable.
			try(Juice t = new Juice(1, new Date(), "Cola", 250)){
				t.setMl(-1);
				// Reached only if setMl(-1) returns normally; the AssertionError is not an
				// Exception, so the empty catch below does not swallow it.
				Assert.fail("ml accepts negative values");
			} catch (Exception e){
			}	
		}
		
		@Test
		public void _414testConstructorException_mark4(){
			Product t = null;
			try{
				// If the constructor throws, t stays null and the catch ends this case silently;
				// if it succeeds, the object is closed and the test fails. A negative first
				// argument must be rejected by the base class constructor.
				t = new Juice(-1, new Date(), "Cola", 250);
				if(t != null)
					t.close();
				Assert.fail("The constructor from the base class must not accept negative values for the parameter!");
			}catch(Exception e){
			}
			Juice tp = null;
			try{
				// The same pattern applies to a negative ml given as the fourth argument.
				tp = new Juice(1, new Date(), "Cola", -250);
				if(tp != null)
					tp.close();
				   Assert.fail("The constructor must not accept negative values!");
			}catch(Exception e){
			}
		}
		
		@Test
		public void _415testEqualsClass_mark4() throws Exception{
			Date date = new Date();
			// Both objects share one Date instance, so the dates match whether equals compares
			// them by reference or by value.
			try(Juice t1 = new Juice(1, date, "Cola", 250)){
				try(Juice t2 = new Juice(1, date, "Cola", 250)){
					if(t1.equals(t2) == false)
						Assert.fail("The equals method is not correct implemented!");
				}	
			} catch (Exception e){
				// Rethrowing makes a failing constructor or close fail the test instead of hiding
				// it.
				throw e;
			}	
		}
		
		@Test
		public void _416testSetGetMethodsClass_mark4() throws Exception{
			// Exceptions thrown here, for instance from a setter, are rethrown and fail the test.
			try(Juice t2 = new Juice(1, new Date(), "Cola", 250)){
				Date date = new Date();
				t2.setExpDate(date);
				t2.setId(2);
				t2.setTitle("Fanta");
				t2.setMl(230.3f);
				// assertEquals on Date uses Date.equals, so a getter that returns a copy with the
				// same time still passes.
				Assert.assertEquals(date, t2.getExpDate());
				Assert.assertEquals(2, t2.getId());
				Assert.assertEquals("Fanta", t2.getTitle());
				Assert.assertEquals(230.3, t2.getMl(), 0.1);
			} catch (Exception e){
				throw e;
			}	
		}
		
		@Test
		public void _417testCompareToMethodsClass_mark4() throws Exception{
			Date date = new Date();
			try(Juice t1 = new Juice(1, date, "Cola", 250)){
				try(Juice t2 = new Juice(1, date, "Cola", 250)){
					// Two Juices built from identical arguments must compare as 0, the same
					// ordering that the stream sort in _711 relies on.
					if(t1.compareTo(t2) != 0)
						Assert.fail("The compareTo method is not correct implemented!");
				}		
			} catch (Exception e){
				throw e;
			}	
		}
		
		@Test
		public void _418testClone_mark4() throws Exception{
			Juice t1 = new Juice(1, new Date(), "Cola", 250);
			t1.setMl(2.5f);
			// clone returns Object, hence the cast; the copy's ml is then changed to 5 while the
			// original keeps 2.5.
			Juice t2 = (Juice) t1.clone();
			t2.setMl(5);
			Assert.assertNotSame(t1, t2);
			// Dates are compared through toString, so the clone may share the Date or hold an
			// equal copy.
			if(t1.getExpDate().toString().compareTo(t2.getExpDate().toString()) != 0)
				Assert.fail("clone not correct implemented");
			if(t1.getId() != t2.getId())
				Assert.fail("clone not correct implemented");
			// Equal ml after setMl(5) on the copy would mean the two objects share state.
			if(t1.getMl() == t2.getMl())
				Assert.fail("clone not correct implemented");
			if(t1.getTitle().compareTo(t2.getTitle()) != 0)
				Assert.fail("clone not correct implemented");
		}
		
		@Test
		public void _419testAbstractMethodsClass_mark4() throws Exception{
			try(Juice t1 = new Juice(1, new Date(), "Cola", 250)){
				// The expected value concatenates id and title: id 1 and "Cola" give "1Cola".
				if("1Cola".compareTo(t1.getAbstractProductInfo()) != 0)
					Assert.fail("abstract method not correct implemented");
			}catch(Exception e){
				throw e;
			}	
		}
		
		//mark 5
		@Test
		public void _511testClass_mark5() throws Exception{
			//pick the class
			Class<?> clazz = Class.forName("eu.ase.test.Utils");
			//pick the fields
			Field[] f = clazz.getDeclaredFields();
			// Utils needs at least three declared fields, and the loop below accepts only vector,
			// listObjects and threadsArrayWorkerTasks.
			if (f.length < 3)
				Assert.fail("Not proper number of the fields");
			
			int noConstr = 0;
			for(Constructor<?> ctor : clazz.getDeclaredConstructors()){
				if(ctor.getName().equals("eu.ase.test.Utils"))
					noConstr++;
			}			
			// Exactly one declared constructor is allowed.
			Assert.assertEquals(1, noConstr);
			
			for(Field fp : clazz.getDeclaredFields()){
				//check the modifiers
				try {
					Assert.assertTrue("The field " + fp.toString() + " is private", Modifier.isPrivate(fp.getModifiers()));
					if (fp.getName().compareTo("vector") == 0)
				    	Assert.assertEquals("The 'vector' is type Object[]", Object[].class, fp.getType());
				    else if(fp.getName().compareTo("listObjects") == 0)
				    	Assert.assertEquals("The 'listObjects' is type List<Juice>", List.class, fp.getType());
				    else if(fp.getName().compareTo("threadsArrayWorkerTasks") == 0)
				    {
				    	Assert.assertEquals("The 'threadsArrayWorkerTasks' is type MyR[]", MyRunnable[].class, fp.getType());
				    }
				    else
				     	Assert.fail("The field " + fp.toString() + " has problems in the class: " + clazz.getName());   
				} catch (Exception nsfe) {
					Assert.fail("The field " + fp.toString() + " has problems in the class: " + clazz.getName());       
				}			
			}					
		}
		
		@Test
		public void _512testSetGetMethodsClass_mark5() throws Exception{
			Utils m1 = new Utils();
			// A new Utils must start with a null vector.
			if(m1.getVector() != null)
				Assert.fail("The constructor from the class must is not working properly!");
			//in situation when the constructor is working properly
			Utils m2 = new Utils();
			m2.setVector(new Object[3]);
			int lin = m2.getVector().length;
			Object mv2[] = new Object[3];
			for(int i = 0; i < lin; i++)
				Assert.assertEquals(mv2[i], m2.getVector()[i]);
			Juice v1 = new Juice(1, new Date(), "Cola", 250);
			Juice v2 = new Juice(1, new Date(), "Cola", 250);
			Juice v3 = new Juice(1, new Date(), "Cola", 250);
			Juice v4 = new Juice(1, new Date(), "Cola", 250);
			Juice v[] = new Juice[4];
			v[0] = v1;
			v[1] = v2;
			v[2] = v3;
			v[3] = v4;
			Utils m3 = new Utils();
			m3.setVector(v);
			for(int i = 0; i < v.length; i++)
			{
				Juice vp = (Juice) m3.getVector()[i];
				// assertEquals uses equals, so setVector may store the same Juice objects or equal
				// copies.
				Assert.assertEquals(vp, v[i]);
			}
		}
		
		@Test
		public void _514testCloneEquals_mark5() throws Exception{
			// The runtime type is Juice[] although the variable is Object[]; storing Juice values
			// in it is valid.
			Object mv[] = new Juice[3];
			mv[0] = new Juice(1, new Date(), "Cola", 250);
			mv[1] = new Juice(1, new Date(), "Cola", 250);
			mv[2] = new Juice(1, new Date(), "Cola", 250);
			Utils m1 = new Utils();
			m1.setVector(mv);
			Utils m2 = new Utils();
			m2.setVector(m1.getVector()); //clone
			Object mv1[] = m1.getVector(), mv2[] = m2.getVector();
			// m1 and m2 must return different arrays, so setVector, getVector or both must produce
			// a new array rather than pass the reference through.
			if(mv1 == mv2)
				Assert.fail("The clone method is not working properly!");
			int c = 0;
			for(int i = 0 ; i < mv.length; i++)
			{
				// A shallow copy passes via identity, a deep copy via equals; either way every
				// slot must count.
				if(mv1[i] == mv2[i] //shallow copy => the same objects => 'mv1[i] == mv2[i]' true
					//deep copy => different objects, so they are compared with equals
					||   mv1[i].equals(mv2[i])
				)
					c++;
			}
			// All three slots must match, either by identity or by equals.
			Assert.assertEquals(mv.length, c);
		}
		
//mark 6
		@Test
		public void _611testWriteBinaryFilesOps_mark6() throws Exception{
			Object mv[] = new Juice[3];
			mv[0] = new Juice(1, new Date(), "Cola", 250);
			mv[1] = new Juice(1, new Date(), "Cola", 250);
			mv[2] = new Juice(1, new Date(), "Cola", 250);
			Utils m1 = new Utils();
			m1.setVector(mv);
			// writeBinary is expected to use ObjectOutputStream: an int count first, then the
			// objects in order, matching what is read back below.
			m1.writeBinary("t1.bin");

			Object vector[] = null;
			int lin = 0;
			try(FileInputStream fis = new FileInputStream("t1.bin");
					ObjectInputStream ois = new ObjectInputStream(fis);){
					lin = ois.readInt();
					// The array is created as Juice[], so a non-Juice object throws
					// ArrayStoreException, which the catch below absorbs.
					vector = new Juice[lin];
					for(int i = 0; i < lin; i++)					
						vector[i] = ois.readObject();
			}
			catch (Exception e) {
				// A read error only prints; lin keeps whatever value was read, and the checks
				// below then fail on a wrong count or on missing slots.
				System.out.println("The list is complete created.");
			}

			// The file is removed before the assertions so that a failing test still cleans up.
			File f = new File("t1.bin");
			if(f.exists())
				f.delete();		
			if(lin != mv.length)
				Assert.fail("writeBinary / readBinary related to set vector method / clone aren't correct");
			for(int i = 0; i < lin; i++){
				// Deserialized objects are always new instances, so each one must be equal to its
				// original but not identical to it.
				if(vector[i] == mv[i] || !mv[i].equals(vector[i])){
					Assert.fail("writeBinary / readBinary related to set vector method / clone aren't correct"); 
				}
			}
		}//writeBinary

		@Test
		public void _612testBinaryReadFilesOps_mark6() throws Exception{
			Object mv[] = new Juice[3];
			mv[0] = new Juice(1, new Date(), "Cola", 250);
			mv[1] = new Juice(1, new Date(), "Cola", 250);
			mv[2] = new Juice(1, new Date(), "Cola", 250);
			Utils m1 = new Utils();
			m1.setVector(mv);
			// Writes the same format readBinary must parse: the count as an int, then each object.
			try(FileOutputStream fos = new FileOutputStream("t2.bin");
					ObjectOutputStream oos = new ObjectOutputStream(fos);){
				oos.writeInt(mv.length); // Save number of records
				for(int i = 0; i < mv.length; i++) // Save records
					oos.writeObject(mv[i]);
			}
			catch (Exception e) {
				// A write error is only printed; the test then fails later in readBinary or in the
				// length check.
				e.printStackTrace();
			}
			
			Utils m2 = new Utils();
			m2.readBinary("t2.bin");
			
			File f = new File("t2.bin");
			if(f.exists())
				f.delete();
			
			Object vector[] = m2.getVector();
			// getVector must be non-null after readBinary, otherwise a NullPointerException here
			// fails the test.
			int lin = vector.length;			
			if(lin != mv.length)
				Assert.fail("writeBinary / readBinary related to set vector method / clone aren't correct");
			for(int i = 0; i < lin; i++){
				if(vector[i] == mv[i] || !mv[i].equals(vector[i])){
					Assert.fail("writeBinary / readBinary related to set vector method / clone aren't correct"); 
				}
			}
		}//readBinary
	
		@Test
//tests Filter by ProductID and also Sorting with method compareTo & with Lambda
		public void _711testLambdaSort() throws Exception{	
			List<Juice> list = new ArrayList<Juice>();
			
			Object mv[] = new Juice[3];
			mv[0] = new Juice(1, new Date(), "Cola1", 250);
			mv[1] = new Juice(20, new Date(), "Cola2", 250);
			mv[2] = new Juice(13, new Date(), "Cola3", 250);

			Utils m1 = new Utils();
			m1.setVector(mv);			
			for(int i = 0; i < mv.length; i++)
				list.add((Juice)m1.getVector()[i]);

			// sorted() with no comparator uses Juice's natural ordering, so Juice must implement
			// Comparable through compareTo.
			List<Juice> rinter = list.stream()
					.sorted()
					.collect(Collectors.toList());
						
			// With ids 1, 20 and 13, the filter keeps the juices with ids 20 and 13, in the order
			// the sort produced.
			List<Juice> l1 = rinter.stream()
					.filter(p -> p.getId() > 10) //the ID value is hard coded
					.collect(Collectors.toList());
			
			List<Juice> l2 =  m1.sortPlusFilterWithLamdaPredicate();

			// List.equals compares element by element in order, so
			// sortPlusFilterWithLamdaPredicate must return equal elements in the same order.
			if(l1.equals(l2) == false)
				Assert.fail("lambdaSort isn't correct implemented!");
		}	
		
		@Test // mark 9 - sum calculations on multi-threading
		public void _911testCalculateSumMultiThreading() throws Exception{
			Object mv[] = new Juice[3];
			mv[0] = new Juice(1, new Date(), "Cola1", 250);
			mv[1] = new Juice(20, new Date(), "Cola2", 250);
			mv[2] = new Juice(13, new Date(), "Cola3", 250);
			
			float result1 = 0.0f;

			Utils m1 = new Utils();
			m1.setVector(mv);

			final int NUMBER_THREADS_MAX = 2;
			MyRunnable[] thArrayWorkerTasks = new MyRunnable[NUMBER_THREADS_MAX];
			// execThreadPool - the treadPool
			ExecutorService execThreadPool = Executors.newFixedThreadPool(NUMBER_THREADS_MAX);

			for( int i = 0; i < NUMBER_THREADS_MAX; i ++) {	
				// Multiplying before the integer division spreads the remainder; with 3 items and
				// 2 workers the ranges are start 0 to stop 1 and start 1 to stop 3.
				int startIdx = i * mv.length / NUMBER_THREADS_MAX;
				int stopIdx = (i + 1) * mv.length / NUMBER_THREADS_MAX;
				thArrayWorkerTasks[i] = new MyRunnable(mv, startIdx, stopIdx);
				execThreadPool.execute(thArrayWorkerTasks[i]);
			}
			
			// shutdown stops new submissions, and the near-unbounded awaitTermination then blocks
			// until both tasks finish, so the getSumMl reads below see completed results.
			execThreadPool.shutdown();
			
			try {
				execThreadPool.awaitTermination(
					Long.MAX_VALUE, TimeUnit.NANOSECONDS);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			
			// gather task results
			for(int it = 0; it < thArrayWorkerTasks.length; it++)
				result1 += thArrayWorkerTasks[it].getSumMl();

			// The Utils result must match the reference sum within 0.1.
			Assert.assertEquals(result1, m1.calculateSumMultiThreading(), 0.1);
			
//----------------------------------------------------------------------------------------			
			float result2 = 0.0f;

			// execThreadPool - the treadPool
			ExecutorService execThreadPool2 = Executors.newFixedThreadPool(NUMBER_THREADS_MAX);
			// the array that contains all the workers - each has a task
			MyRunnable[] thArrayWorkerTasks2 = m1.getThreadsArrayWorkerTasks(); 

			// The number of tasks comes from the array returned by Utils, not from
			// NUMBER_THREADS_MAX.
			for (int i=0; i<thArrayWorkerTasks2.length; i++)
				execThreadPool2.execute(thArrayWorkerTasks2[i]); 
			// it is no more possible to insert new tasks
			execThreadPool2.shutdown();
			
			try {
				// the maximum amount of time for all the tasks to be executed
				execThreadPool2.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			
			// gather task results
			for(int it = 0; it < thArrayWorkerTasks2.length; it++)
				result2 += thArrayWorkerTasks2[it].getSumMl();

			// Running the Utils workers a second time must give the same total as the reference
			// workers, within 0.1.
			Assert.assertEquals(result1, result2, 0.1);
			
		}
		
}
