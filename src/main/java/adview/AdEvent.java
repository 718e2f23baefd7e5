/*
 * Carries one banner event between banner.AdHost and its listeners. It holds the ad's name and
 * unit id (set by describe), an error code, message and detail (set by setError), and the view the
 * banner shows in, which is null for events made without an attached view.
 */
package adview;

import android.view.View;

/**
 * A banner event: the ad it is about and, for a shown banner, the view that holds it.
 */
public class AdEvent {

    protected InterstitialHost controller;
    public View view;
    public boolean isBanner;
    private String name;
    private String unitId;
    private int errorCode;
    private String errorMessage;
    private String errorDetail;

    /**
     * initView runs inside the constructor, so a subclass override runs before that subclass's own
     * field initializers have run.
     */
    public AdEvent(InterstitialHost controller, View root, boolean isBanner) {
        this.controller = controller;
        this.view = root;
        this.isBanner = isBanner;
        initView();
    }

    public void initView() {
    }

    public void updateView() {
    }

    public void refresh() {
        updateView();
    }

    /**
     * Answers null rather than throwing when the event was made without a view, as banner.AdHost
     * does for placements with no attached view.
     */
    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public void describe(String name, String unitId) {
        this.name = name;
        this.unitId = unitId;
    }

    public void setError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    public String getName() {
        return name;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void recycle() {
        controller = null;
    }
}
