package com.belsavex.healthbutler.util;

/**
 * The app's body formulas. Gender codes are those of AppConfig.defaultActivityLevel: 2 = male,
 * 3 = female; any other code counts as male.
 */
public class HealthCalculator {

	private static final double POUNDS_PER_KG = 2.2046;
	private static final double CM_PER_INCH = 2.54;

	/** Stride length in cm, e.g. about 70 for 170 cm. */
	public static double calculateStrideLength(double heightCm, int gender) {
		return heightCm * (gender == 3 ? 0.413 : 0.415);
	}

	/** Calories (kcal) of walking distanceM metres: 0.5 kcal per kg per km. */
	public static double calculateCaloriesBurned(double distanceM, double weightKg) {
		return distanceM * weightKg * 0.0005;
	}

	/** Basal metabolic rate in kcal per day (Harris-Benedict). */
	public static double calculateBmr(double weightKg, double heightCm, int age, int gender) {
		if (gender == 3) {
			return 655.1 + 9.563 * weightKg + 1.850 * heightCm - 4.676 * age;
		}
		return 66.5 + 13.75 * weightKg + 5.003 * heightCm - 6.755 * age;
	}

	/** BMI from the kilogram weight and the centimetre height. */
	public static double calculateBmi(double weightKg, double heightCm) {
		double m = heightCm / 100;
		return weightKg / (m * m);
	}

	/** Grams of body fat that the given kcal burn (7.7 kcal per gram). */
	public static double caloriesToFatGrams(double kcal) {
		return kcal / 7.7;
	}

	public static double round(double value) {
		return Math.round(value);
	}

	public static double kgToPounds(double kg) {
		return kg * POUNDS_PER_KG;
	}

	public static double poundsToKg(double lb) {
		return lb / POUNDS_PER_KG;
	}

	public static double cmToInches(double cm) {
		return cm / CM_PER_INCH;
	}

	public static double inchesToCm(double inches) {
		return inches * CM_PER_INCH;
	}

	public static double feetInchesToCm(int feet, double inches) {
		return (feet * 12 + inches) * CM_PER_INCH;
	}

	public static double kmToMiles(double km) {
		return km / 1.609344;
	}
}
