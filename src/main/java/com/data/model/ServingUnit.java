package com.data.model;

/**
 * One serving unit of a food, as HealthDatabase.getServingUnits builds it from a
 * b_cfg_food_nutrition row joined to b_cfg_serving_unit.
 */
public class ServingUnit {
    private int foodId;
    private int servingUnitId;
    private String servingUnit;
    private double servingSize;
    private int calories;

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public void setServingUnitId(int servingUnitId) {
        this.servingUnitId = servingUnitId;
    }

    public void setServingUnit(String servingUnit) {
        this.servingUnit = servingUnit;
    }

    public void setServingSize(double servingSize) {
        this.servingSize = servingSize;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /** The ServingUnitId. */
    public int getId() {
        return servingUnitId;
    }

    /** The unit's name (ServingUnit column). */
    public String getName() {
        return servingUnit;
    }
}
