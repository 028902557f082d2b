package com.belsavex.healthbutler.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HealthCalculatorTest {

	@Test
	public void bmiIsTheSameFromMetricAndImperialInput() {
		assertEquals(22.86, HealthCalculator.calculateBmi(70, 175), 0.01);
		// 154.3 lb at 5 ft 7 in, converted as the profile screens do.
		double bmi = HealthCalculator.calculateBmi(HealthCalculator.poundsToKg(154.3), HealthCalculator.feetInchesToCm(5, 7));
		assertEquals(24.17, bmi, 0.01);
	}

	@Test
	public void strideAndStepCaloriesFollowHeightGenderAndWeight() {
		double maleStride = HealthCalculator.calculateStrideLength(170, 2);
		assertEquals(70.55, maleStride, 0.01);
		assertEquals(70.21, HealthCalculator.calculateStrideLength(170, 3), 0.01);
		// 10000 steps at 60 kg, as the calorie charts compute them: about 212 kcal.
		assertEquals(212, Math.round(HealthCalculator.calculateCaloriesBurned(10000 * maleStride * 0.01, 60)));
		assertEquals(1539, Math.round(HealthCalculator.calculateBmr(60, 170, 30, 2)));
	}
}
