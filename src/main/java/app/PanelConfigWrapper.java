package app;

import android.content.Context;

/**
 * The panels' superscripts and notice pictures, with the data source they read and the view they
 * redraw.
 */
public class PanelConfigWrapper extends SuperscriptController implements PanelWrapperHost {
    DataSource dataSource;

    public PanelConfigWrapper(Context context) {
        super(context);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * A notice picture that finishes loading redraws the view; the first callback stays.
     */
    public void setViewCallback(ViewCallback viewCallback) {
        setRefreshListener(viewCallback);
    }
}
