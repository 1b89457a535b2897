/*
 * Shows the health editor. It fills inputs from the HealthModel, parses height and weight as
 * numbers, and offers the server's disability list for the disability field.
 */
package com.renrira.ssms.student.edit.health;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.renrira.ssms.R;
import com.renrira.ssms.service.AppServiceRepository;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for editing the student's height, weight, vision, dental hygiene and blood group, and for
 * choosing a physical disability from the server's list; all written into the HealthModel.
 */
public class EditHealthActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_health);
        setupToolbar("Health", null, true);

        HealthModel model = (HealthModel) getData();
        // Height and weight are doubles, so they show with a decimal part: 0 shows as 0.0 and
        // 152.5 as 152.5. Edited text goes back into the model through toNumber.
        bindText(findViewById(R.id.heightTextInput), String.valueOf(model.getHeight()), s -> model.setHeight(toNumber(s)));
        bindText(findViewById(R.id.weightTextInput), String.valueOf(model.getWeight()), s -> model.setWeight(toNumber(s)));
        // The vision, dental and blood-group values are stored as the raw text of their inputs,
        // with no parsing.
        bindText(findViewById(R.id.leftVisionTextInput), model.getLeftVision(), s -> model.setLeftVision(s.toString()));
        bindText(findViewById(R.id.rightVisionTextInput), model.getRightVision(), s -> model.setRightVision(s.toString()));
        bindText(findViewById(R.id.dentalHygieneTextInput), model.getDentalHygiene(), s -> model.setDentalHygiene(s.toString()));
        bindText(findViewById(R.id.bloodGroupTextInput), model.getBloodGroup(), s -> model.setBloodGroup(s.toString()));

        // A repository is created just for this one fetch. The disability input is bound to the
        // model's current value and its setter, and that binding is passed to the disability-list
        // fetch.
        new AppServiceRepository(this).fetchPhysicalDisabilityCategories(
                bindChoices(findViewById(R.id.disabilityTextInput), model.getPhysicalDisability(), s -> model.setPhysicalDisability(s.toString())));
    }

    @Override
    public String getUpdateType() {
        return "health_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditHealthActivity.class, model);
    }
}
