package com.nordero.merchant.ui.carmanage.entity;

import java.util.List;

/**
 * One car model of the basic data "MODELS" (JSON modelId, modelName, subModels). The company
 * filter reuses it for companies (id, name). checked is UI state only.
 */
public class CarModelEntity {
    private String modelId;
    private String modelName;
    private List<CarModelEntity> subModels;
    private boolean checked;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<CarModelEntity> getSubModels() {
        return subModels;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
