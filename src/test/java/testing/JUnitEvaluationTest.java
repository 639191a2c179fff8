/*
 * Runs the JUnitEvaluation class through JUnitCore and passes only if it succeeds with exactly 17
 * tests run.
 */
package testing;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class JUnitEvaluationTest {

	@Test
	public void evaluationPassesAllChecks() {
		Result result = JUnitCore.runClasses(JUnitEvaluation.class);
		// The failure list becomes the assertion message.
		Assert.assertTrue(result.getFailures().toString(), result.wasSuccessful());
		Assert.assertEquals(17, result.getRunCount());
	}
}
