/*
 * Records one food intake for the food whose id arrives in the intent, and toggles that food as a
 * favourite. onCreate loads the food's serving units, builds short labels for them, and wires the
 * screen's rows and buttons to onClick. Tapping the amount row opens a bottom dialog with two
 * wheels, one for an amount from 1 to 500 and one for a unit. Its Done button opens the meal wheel
 * next, and that wheel's Done fills in the meal. OK writes a sync row and then a food log row that
 * reads the newest sync id, so the two inserts must stay in that order; the favourite star writes
 * its two rows the same way.
 */
package com.belsavex.healthbutler.home;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.data.model.ServingUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

public class HomeFoodInputActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageButton collectButton;
    private ImageButton returnButton;
    private ImageButton okButton;
    private LinearLayout servingLayout;
    private LinearLayout whenLayout;
    private TextView dialogDoneView;
    private WheelView servingWheel;
    private WheelView whenWheel;
    private kankan.wheel.widget.OnWheelChangedListener servingListener;
    private TextView itemNameView;
    private TextView servingNameView;
    private TextView whenNameView;
    /**
     * These fields are package-visible, as are the index fields below, so other classes in this
     * package can reach them, such as the listeners built with this activity.
     */
    TextView servingValueView;
    TextView whenValueView;
    TextView servingUnitView;
    private InputItemDialog dialog;
    int pickerType;
    /**
     * These are zero-based wheel positions: servingIndex + 1 is the amount, whenIndex indexes both
     * servingLabels and servingUnits, and mealIndex indexes mealTypes.
     */
    int servingIndex = 0;
    int whenIndex = 0;
    int mealIndex = 0;
    private ArrayList servingUnits = null;
    String[] mealTypes = null;
    String[] servingLabels = null;

    private SimpleDateFormat dateFormat;

    private HealthDatabase database;

    private int foodId = 0;
    /**
     * These business types are written into the sync table, 8 for a food log entry and 40 for a
     * favourite, and each also selects which max sync id is read back.
     */
    private int businessType = 8;
    private int collectBusinessType = 40;
    /**
     * Mirrors whether the food is a favourite; it is set from the database in onCreate and flipped
     * by onClick after each collect or uncollect.
     */
    private boolean collected = false;

    /**
     * Marks the food as a favourite: it writes a sync row stamped with the current time and a
     * fresh random linkId, then a favourite row that points back to it through appSyncId.
     */
    private void collectFood() {
        String dateTime = dateFormat.format(new Date());

        ContentValues values = new ContentValues();
        values.put("businessType", collectBusinessType);
        values.put("logDateTime", dateTime);
        values.put("userId", AppConfig.dataIndex);
        values.put("linkId", UUID.randomUUID().toString());
        values.put("serverId", -1);
        values.put("dataState", 1);
        values.putNull("lastSyncTime");
        database.insertSyncInfoRow(values);

        // The same ContentValues is reused, so it is cleared first; otherwise the sync columns
        // would be sent along with the favourite row.
        values.clear();
        values.put("foodId", foodId);
        values.put("foodBaseFlag", 1);
        // This is read after the sync insert, so the largest sync id for this user and type
        // includes the row just written.
        values.put("appSyncId", database.getMaxSyncId(AppConfig.dataIndex, collectBusinessType));
        database.insertFoodFavorite(values);

        // swich_circle1 is the favourite look and swich_circle0 the plain one, matching the choice
        // made in onCreate.
        collectButton.setBackgroundResource(R.drawable.swich_circle1);
    }

    /**
     * Deletes the favourite row by food id only; the sync row written by collectFood is left in
     * place.
     */
    private void uncollectFood() {
        database.deleteFoodFavorite(foodId);
        collectButton.setBackgroundResource(R.drawable.swich_circle0);
    }

    /**
     * Every call builds a new dialog, replaces the dialog and dialogDoneView fields, and records
     * in pickerType which picker is open, which the Done branch of onClick reads.
     */
    private void showPicker(int type) {
        pickerType = type;

        dialog = new InputItemDialog(this, R.style.foodDialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        servingWheel = (WheelView) dialog.findViewById(R.id.wv_food_input_serving);
        whenWheel = (WheelView) dialog.findViewById(R.id.wv_food_input_when);

        // For type 0 the first wheel picks an amount from 1 to 500 and the second a serving unit
        // label, both starting at the last saved positions; any other type shows the four meals on
        // the first wheel and hides the second.
        if (pickerType == 0) {
            servingWheel.setAdapter(new NumericWheelAdapter(1, 500));
            whenWheel.setAdapter(new ArrayWheelAdapter(servingLabels));
            servingWheel.setCurrentItem(servingIndex);
            whenWheel.setCurrentItem(whenIndex);
        } else {
            servingWheel.setAdapter(new ArrayWheelAdapter(mealTypes));
            servingWheel.setCurrentItem(mealIndex);
            whenWheel.setVisibility(View.GONE);
        }

        dialogDoneView = (TextView) dialog.findViewById(R.id.tvFoodInput);
        dialogDoneView.setOnClickListener(this);

        // Listener objects built with this activity are passed to each wheel.
        servingListener = new FoodInputWheelChangedListener(this);
        servingWheel.a(servingListener);
        whenWheel.a(new FoodInputWheelScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnReturn:
                onBackPressed();
                break;
            case R.id.btnOk:
                // The amount and the meal must both be shown on screen, after trimming, before
                // anything is written; if either is empty, a prompt appears and nothing is stored.
                String serving = servingValueView.getText().toString().trim();
                String when = whenValueView.getText().toString().trim();

                if (serving.equals("") || serving == null || when.equals("") || when == null) {
                    showPromptText(getString(R.string.please_to_choice));
                    break;
                }

                // One timestamp serves as both the sync row's logDateTime and the log's
                // takeFoodDate.
                String dateTime = dateFormat.format(new Date());

                ContentValues values = new ContentValues();
                values.put("businessType", businessType);
                values.put("userId", AppConfig.dataIndex);
                values.put("linkId", UUID.randomUUID().toString());
                values.put("logDateTime", dateTime);
                values.put("dataState", 1);
                values.put("serverId", AppConfig.dataIndex);
                values.putNull("lastSyncTime");
                database.insertSyncInfoRow(values);

                values.clear();
                values.put("foodId", foodId);
                // Wheel positions become stored values: position 0 is amount 1, and meals are
                // stored as 1 to 4, from Breakfast to Snacks.
                values.put("servingSize", Integer.valueOf(servingIndex + 1));
                // whenIndex picks the unit from servingUnits, which lines up with servingLabels
                // because onCreate builds the labels in the same order.
                int unitId = ((ServingUnit) servingUnits.get(whenIndex)).getId();
                values.put("servingUnitId", unitId);
                values.put("mealType", Integer.valueOf(mealIndex + 1));
                values.put("takeFoodDate", dateTime);
                values.put("foodBaseFlag", 1);
                // calories are stored per 100 units of the chosen serving unit
                int calories = (servingIndex + 1) * database.getFoodCalories(foodId, unitId) / 100;
                // Integer division truncates: an amount of 150 with 80 calories per 100 units
                // gives 150 * 80 / 100 = 120, while an amount of 3 with 30 gives 0.
                values.put("calories", calories);
                values.put("appSyncId", database.getMaxSyncId(AppConfig.dataIndex, businessType));
                database.insertFoodLog(values);

                // After saving, the food screen is started; this activity is not finished, so it
                // stays on the back stack.
                intent.setClass(this, HomeFoodActivity.class);
                startActivity(intent);
                break;
            case R.id.tvFoodInput:
                // Done on the amount picker chains straight into the meal picker. Only then are
                // the amount and unit copied to the screen. Done on the meal picker takes the
                // meal the wheel shows and closes it.
                if (pickerType == 0) {
                    dialog.dismiss();
                    showPicker(1);
                    // showPicker(1) has just replaced dialogDoneView, so this labels the new meal
                    // dialog's button.
                    dialogDoneView.setText("Done");

                    // The amount and unit shown come from the saved indexes rather than from
                    // reading the wheels here.
                    servingValueView.setText(String.valueOf(servingIndex + 1));
                    servingUnitView.setText(servingLabels[whenIndex]);
                } else {
                    // The meal is read straight from the wheel, since in this picker servingWheel
                    // holds the meal list.
                    mealIndex = servingWheel.getCurrentItem();
                    whenValueView.setText(mealTypes[mealIndex]);
                    dialog.dismiss();
                }
                break;

            case R.id.layFoodServing:
                showPicker(0);
                break;
            case R.id.layFoodWhen:
                showPicker(1);
                break;

            // Toggles the favourite; collected flips only after the database call returns.
            case R.id.ivFoodCollect:
                if (collected) {
                    uncollectFood();
                } else {
                    collectFood();
                }
                collected = !collected;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.home_food_input);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Intent intent = getIntent();
        foodId = intent.getIntExtra("foodId", 0);

        database = new HealthDatabase();

        // Meal names are fixed in code, and their order gives the stored mealType values 1 to 4.
        mealTypes = new String[]{"Breakfast", "Lunch", "Dinner", "Snacks"};
        servingUnits = database.getServingUnits(foodId);
        servingLabels = new String[servingUnits.size()];
        // Labels longer than 8 characters keep the first 7 plus two dots, so a 10-letter name such
        // as Tablespoon becomes Tablesp.., 9 characters.
        for (int i = 0; i < servingUnits.size(); i++) {
            String label = ((ServingUnit) servingUnits.get(i)).getName();
            if (label.length() > 8) {
                label = label.substring(0, 7) + "..";
            }
            servingLabels[i] = label;
        }

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_food_log);
        titleView.setTypeface(arialFont);

        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);

        collectButton = (ImageButton) super.findViewById(R.id.ivFoodCollect);
        collectButton.setOnClickListener(this);
        // The initial star state comes from the database, so reopening the screen shows an earlier
        // favourite.
        collected = database.isFoodFavorite(foodId);
        if (collected) {
            collectButton.setBackgroundResource(R.drawable.swich_circle1);
        } else {
            collectButton.setBackgroundResource(R.drawable.swich_circle0);
        }

        okButton = (ImageButton) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        itemNameView = (TextView) findViewById(R.id.tvFoodItemName);
        itemNameView.setText(intent.getStringExtra("foodName"));

        servingNameView = (TextView) findViewById(R.id.tvFoodServingName);
        whenNameView = (TextView) findViewById(R.id.tvFoodWhenName);

        servingValueView = (TextView) findViewById(R.id.tvFoodServingValue);
        whenValueView = (TextView) findViewById(R.id.tvFoodWhenValue);
        servingUnitView = (TextView) findViewById(R.id.tvFoodServingUnitValue);

        servingLayout = (LinearLayout) super.findViewById(R.id.layFoodServing);
        servingLayout.setOnClickListener(this);
        whenLayout = (LinearLayout) findViewById(R.id.layFoodWhen);
        whenLayout.setOnClickListener(this);
    }
}
