package bootstrap;

import android.app.Activity;

import adapter.AdapterFactory;
import adapter.AdapterModule;
import app.controller.LifecycleController;
import modules.ModuleHub;
import sensor.SensorModule;
import app.share2.ShareSession;
import service.impl.ServiceImpls;
import stats.StatsModule;

public class ModuleRegistry {

    public ShareSession webViewModule;
    public AdapterModule adapterModule;
    public StatsModule statsModule;
    public SensorModule sensorModule;
    public LifecycleController loaderModule;

    /**
     * Three modules are built for this activity through the shared ModuleHub factories; the
     * adapter and stats modules are default instances not tied to the activity.
     */
    public ModuleRegistry(Activity activity) {
        ModuleHub moduleHub = ModuleHub.Holder.INSTANCE;

        // Initialize each module
        webViewModule = moduleHub.sessionFactory.get().create(activity);
        adapterModule = new AdapterFactory.DefaultAdapterModule();
        statsModule = new ServiceImpls.DefaultStatsModule();
        sensorModule = moduleHub.sensorFactory.get().create(activity);
        loaderModule = moduleHub.loaderFactory.get().create(activity);
    }
}
