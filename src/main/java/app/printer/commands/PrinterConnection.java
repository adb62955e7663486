/*
 * Keeps one process-wide connection to a Star Bluetooth printer: it searches "BT:" ports, saves
 * the first one found, opens it with StarIOPort on background threads, reads status, sends command
 * bytes inside a checked block and releases the port. A single static TrackableActivity listener
 * hears connected, pending and disconnected events; some of these fire on worker threads, while
 * result and status callbacks are posted to the main looper. Threads order themselves by joining:
 * connect waits for a running release, and status and send requests wait for the connect thread,
 * so a request made right after connect() sees the opened port. A failed send, or a missing or
 * offline status, calls disconnect(), and the next request reopens the port.
 */
package app.printer.commands;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.List;

import app.printer.settings.PrinterSetting;
import app.printer.settings.PrinterSettingValues;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

public final class PrinterConnection {

    private static final String TAG = PrinterConnection.class.getSimpleName();

    /**
     * Holds an application context only (see getOrCreate); volatile so the double-checked creation
     * hands other threads a fully constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PrinterConnection instance;

    /**
     * One listener for the whole process, replaced by setListener or ensureReady; each notifier
     * copies it to a local first so the null check and the call use the same reference.
     */
    private static TrackableActivity listener;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public String getTAG() {
            return TAG;
        }

        /**
         * Reports from isConnected alone, without asking the printer, so an open port to a printer
         * that has gone offline still reports connected here.
         */
        public void notifyStatus() {
            PrinterConnection connection = getInstance();
            TrackableActivity currentListener = listener;
            if (connection != null && connection.isConnected()) {
                if (currentListener != null) {
                    currentListener.onPrinterConnected();
                }
            } else {
                if (currentListener != null) {
                    currentListener.onPrinterDisconnected();
                }
            }
        }

        /**
         * Picks one of three paths: with an open port it re-queries status; with an instance but
         * no port it reopens using the saved settings; with no instance it searches for a printer,
         * which creates one. With no instance and a null context nothing happens and the listener
         * is not told.
         */
        public void connectOrRefresh(Context context) {
            PrinterConnection connection = getInstance();
            if (connection != null && connection.isConnected()) {
                PrinterConnection current = getInstance();
                if (current != null) {
                    current.refreshListener();
                }
            } else if (getInstance() != null) {
                PrinterConnection current = getInstance();
                if (current != null) {
                    current.connect();
                }
            } else if (context != null) {
                searchAndConnect(context);
            }
        }

        /**
         * Makes the activity the listener of the printer's state, then connects (or re-checks) the printer.
         */
        public void connect(Activity activity) {
            // The cast throws ClassCastException if the activity does not implement
            // TrackableActivity.
            setListener((TrackableActivity) activity);
            connectOrRefresh(activity);
        }

        public void setListener(TrackableActivity activity) {
            listener = activity;
        }

        public PrinterConnection getInstance() {
            return instance;
        }

        /**
         * Works with the application context so the pending search and the singleton never hold
         * the activity. If an instance already exists, getOrCreate returns it unchanged and the
         * newly saved settings are not used by it.
         */
        public void searchAndConnect(Context context) {
            final Context applicationContext = context.getApplicationContext();
            searchPrinters(applicationContext, new PrinterResultCallback() {
                @Override
                public void onResult(boolean success, PrinterResult printerResult) {
                    if (success) {
                        PrinterSetting printerSetting = new PrinterSetting(applicationContext);
                        // The constructor reached through getOrCreate calls connect(), so a
                        // successful search goes straight on to opening the port; 10000 becomes
                        // the timeout passed to StarIOPort.getPort.
                        getOrCreate(printerSetting, 10000, applicationContext);
                    } else {
                        TrackableActivity currentListener = listener;
                        if (currentListener != null) {
                            currentListener.onPrinterDisconnected();
                        }
                    }
                }
            });
        }

        /**
         * The search blocks, so it runs on the io scheduler and the callback runs on the main
         * thread. A StarIOPortException is only logged and turned into an empty list, so it ends
         * in the same ErrorOpenPort branch as finding no printer; the error handler covers other
         * throwables.
         */
        private void searchPrinters(final Context context, final PrinterResultCallback callback) {
            Observable.<List<PortInfo>>create(subscriber -> {
                List<PortInfo> printerInfos = new ArrayList<>();

                try {
                    ArrayList<PortInfo> foundPorts = StarIOPort.searchPrinter(
                            "BT:",
                            context);
                    printerInfos.addAll(foundPorts);
                } catch (StarIOPortException e) {
                    Log.e(TAG, "Searching printer failed");
                }
                subscriber.onNext(printerInfos);
                subscriber.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(printers -> {
                        if (!printers.isEmpty()) {
                            // Only the first port found is kept, so with several paired printers
                            // the search order decides which one is saved.
                            applyPrinterInfo(CollectionsKt.first(printers), context);
                            if (callback != null) {
                                callback.onResult(true, PrinterResult.Success);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, PrinterResult.ErrorOpenPort);
                            }
                            Log.e(TAG, "Printer not found");
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onResult(false, PrinterResult.ErrorOpenPort);
                        }
                        Log.e(TAG, "Searching printer failed with exception: " + throwable.getMessage());
                    });
        }

        /**
         * Stores the port name, MAC address and model with the drawer, pulse-width and encoding
         * values; searchAndConnect then builds a new PrinterSetting for the connection.
         */
        private void applyPrinterInfo(PortInfo printerInfo, Context context) {
            new PrinterSetting(context).save(
                    printerInfo.getPortName(),
                    printerInfo.getMacAddress(),
                    printerInfo.getModelName(),
                    PrinterSettingValues.openCashDrawer(10),
                    PrinterSettingValues.pulseWidth(10),
                    PrinterSettingValues.multiByteEncoding(10));
        }

        /**
         * Double-checked locking on the class creates the instance once; on later calls all three
         * arguments are ignored.
         */
        public PrinterConnection getOrCreate(PrinterSetting printerSetting,
                                             int timeout,
                                             Context context) {
            if (instance == null) {
                synchronized (PrinterConnection.class) {
                    if (instance == null) {
                        instance = new PrinterConnection(
                                printerSetting,
                                timeout,
                                context.getApplicationContext()
                        );
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Non-null exactly while a port is open; isConnected tests only this, and it is written by the
     * open thread and both disconnect threads.
     */
    private StarIOPort port;

    private int timeout;
    private PrinterSetting printerSetting;
    /**
     * Last connect thread started; status and send threads join it, and connect() starts no new
     * one while it is alive.
     */
    private Thread connectThread;
    /**
     * Thread releasing the old port; a new connect waits on it so a port is not reopened before
     * the release finishes.
     */
    private Thread disconnectThread;
    private Context context;

    public PrinterConnection(PrinterSetting printerSetting,
                             int timeout,
                             Context context) {
        this.printerSetting = printerSetting;
        this.timeout = timeout;
        this.context = context;
        connect();
    }

    /**
     * Makes the resumed activity the listener and re-queries the printer, if one was connected, so that its icon shows
     * the printer's state (disconnected while there is none).
     */
    public static void ensureReady(TrackableActivity activity) {
        listener = activity;
        PrinterConnection connection = instance;
        if (connection != null) {
            connection.refreshListener();
        } else {
            Companion.notifyStatus();
        }
    }

    public final PrinterSetting getPrinterSetting() {
        return printerSetting;
    }

    /**
     * Tells only whether a port object is held, not whether the printer is online.
     */
    public final boolean isConnected() {
        return port != null;
    }

    // Rethrows a checked exception from a Runnable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception propagates as is; the
        // RuntimeException return type only lets callers write throw, which ends the lambda for
        // the compiler.
        throw (T) thrown;
    }

    /**
     * Runs on the thread that just opened the port and queries status right there; because
     * deliverStatus posts the callback, the listener hears the outcome on the main thread.
     */
    private void refreshStatus() {
        fetchStatus(new PrinterStatusCallback() {
            @Override
            public void onStatus(StarPrinterStatus status) {
                TrackableActivity currentListener = listener;
                if (status != null && !status.offline) {
                    if (currentListener != null) {
                        currentListener.onPrinterConnected();
                    }
                } else {
                    if (currentListener != null) {
                        currentListener.onPrinterDisconnected();
                    }
                }
            }
        });
    }

    /**
     * Precondition: callback is non-null, because the posted lambda calls it unchecked. The post
     * only queues the call, so disconnect() is started before onStatus runs.
     */
    private void deliverStatus(final StarPrinterStatus status,
                               final PrinterStatusCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> callback.onStatus(status));
        if (status == null || status.offline) {
            disconnect();
        }
    }

    /**
     * A null callback is allowed; any result other than Success clears the port, so the next send
     * reopens it.
     */
    private void deliverResult(final boolean isSuccess,
                               final PrinterResult printerResult,
                               final PrinterResultCallback callback) {
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callback.onResult(isSuccess, printerResult));
        }
        if (printerResult != PrinterResult.Success) {
            disconnect();
        }
    }

    /**
     * Unlike requestStatus, this does not wait for a connect thread; it reads port once into a
     * local so a concurrent disconnect cannot null it between the check and the call.
     */
    private void fetchStatus(PrinterStatusCallback callback) {
        StarPrinterStatus status = null;

        try {
            StarIOPort currentPort = port;
            if (currentPort != null) {
                status = currentPort.retreiveStatus();
            }
        } catch (StarIOPortException e) {
            Log.d(TAG, "PrinterConnection retrieve status failed with error: " + e);
        }
        deliverStatus(status, callback);
    }

    public void connect() {
        synchronized (this) {
            // Both checks happen under the lock: no port name means nothing to open, and an alive
            // connect thread means an open is already under way.
            if (port == null && printerSetting.getPortName() != null) {
                Thread currentConnectThread = connectThread;
                if (currentConnectThread == null || !currentConnectThread.isAlive()) {
                    Thread connectingThread = new Thread(() -> {
                        try {
                            Thread currentDisconnectThread = disconnectThread;
                            if (currentDisconnectThread != null) {
                                // Waits until a release started by disconnect() finishes before
                                // opening again.
                                currentDisconnectThread.join();
                            }
                            // Checked again because the port may have been opened, or the settings
                            // changed, while this thread waited.
                            if (port == null && getPrinterSetting().getPortName() != null) {
                                Thread openPortThread = new Thread(() -> {
                                    TrackableActivity currentListener = listener;
                                    if (currentListener != null) {
                                        // Called on this worker thread, not the main thread.
                                        currentListener.onPrinterPending();
                                    }
                                    try {
                                        // Blocks for up to the timeout; on success port becomes
                                        // non-null before refreshStatus reads it.
                                        port = StarIOPort.getPort(getPrinterSetting().getPortName(),
                                                getPrinterSetting().getPortSettings(),
                                                timeout,
                                                context);
                                        // The status query runs inside the open thread, so threads
                                        // joining the connect thread also wait for it to finish.
                                        refreshStatus();
                                    } catch (StarIOPortException e) {
                                        TrackableActivity failedListener = listener;
                                        if (failedListener != null) {
                                            failedListener.onPrinterDisconnected();
                                        }
                                        Log.d(TAG, "PrinterConnection connect port failed with error: " + e);
                                    }
                                });
                                openPortThread.start();
                                openPortThread.join();
                            }
                        } catch (InterruptedException e) {
                            throw PrinterConnection.<RuntimeException>sneakyThrow(e);
                        }
                    });
                    // Joined by a print or status request straight after connect(), until the port is open.
                    // It stays the connect thread while the port opens, so a second connect() opens no second port.
                    connectThread = connectingThread;
                    connectingThread.start();
                }
            }
        }
    }

    /**
     * The new thread first joins any connect thread. With no port it tries once to open one; if
     * that fails, or there is no port name, the callback gets a null status. Example: a request
     * right after the constructor waits until getPort returns, then reads the status.
     */
    public void requestStatus(final PrinterStatusCallback callback) {
        synchronized (this) {
            Thread statusThread = new Thread(() -> {
                try {
                    Thread currentConnectThread = connectThread;
                    if (currentConnectThread != null) {
                        currentConnectThread.join();
                    }

                    StarPrinterStatus status = null;

                    try {
                        if (port == null) {
                            String portName = getPrinterSetting().getPortName();

                            if (portName != null) {
                                // The old connect thread has ended here, so this starts a new one;
                                // the field is read back afterwards and joined, and joining a
                                // finished thread returns at once.
                                connect();
                                Thread newConnectThread = connectThread;
                                if (newConnectThread != null) {
                                    newConnectThread.join();
                                }
                                if (port == null) {
                                    deliverStatus(null, callback);
                                    return;
                                }
                            } else {
                                deliverStatus(null, callback);
                                return;
                            }
                        }
                        StarIOPort currentPort = port;
                        if (currentPort != null) {
                            status = currentPort.retreiveStatus();
                        }
                    } catch (StarIOPortException e) {
                        Log.d(TAG, "PrinterConnection retrieve status failed with error: " + e);
                    }
                    deliverStatus(status, callback);
                } catch (InterruptedException e) {
                    throw PrinterConnection.<RuntimeException>sneakyThrow(e);
                }
            });
            statusThread.start();
        }
    }

    /**
     * printerResult is set to the next stage before each step, so an exception reports the stage
     * that failed. Example: beginCheckedBlock reports offline, the thrown exception leaves
     * ErrorBeginCheckedBlock, and the callback gets false with it; an open cover after writing
     * gives ErrorEndCheckedBlock instead.
     */
    public void sendCommands(final byte[] commands, final PrinterResultCallback callback) {
        synchronized (this) {
            Thread sendThread = new Thread(() -> {
                try {
                    Thread currentConnectThread = connectThread;
                    if (currentConnectThread != null) {
                        currentConnectThread.join();
                    }

                    // Only the catch sets this to false; the early returns pass false explicitly.
                    boolean isSuccess = true;
                    PrinterResult printerResult = PrinterResult.ErrorOpenPort;

                    try {
                        if (port == null) {
                            if (getPrinterSetting().getPortName() != null) {
                                connect();
                                Thread newConnectThread = connectThread;
                                if (newConnectThread != null) {
                                    newConnectThread.join();
                                }
                                if (port == null) {
                                    printerResult = PrinterResult.ErrorOpenPort;
                                    deliverResult(false, printerResult, callback);
                                    return;
                                }
                            } else {
                                // No port name: the result stays at its initial ErrorOpenPort.
                                deliverResult(false, printerResult, callback);
                                return;
                            }
                        }
                        printerResult = PrinterResult.ErrorBeginCheckedBlock;

                        StarIOPort beginPort = port;
                        // A null status (no port at this point) is treated the same as offline.
                        StarPrinterStatus status = beginPort != null ? beginPort.beginCheckedBlock() : null;
                        if (status == null || status.offline) {
                            throw new StarIOPortException("A printer is offline.");
                        }
                        printerResult = PrinterResult.ErrorWritePort;
                        StarIOPort writePort = port;
                        if (writePort != null) {
                            writePort.writePort(commands, 0, commands.length);
                        }
                        printerResult = PrinterResult.ErrorEndCheckedBlock;
                        StarIOPort timeoutPort = port;
                        if (timeoutPort != null) {
                            // 30000 is the wait for the end of the checked block, in milliseconds
                            // by the method's name.
                            timeoutPort.setEndCheckedBlockTimeoutMillis(30000);
                        }
                        StarIOPort endPort = port;
                        status = endPort != null ? endPort.endCheckedBlock() : null;
                        // Checked in this order, so an open cover is reported before empty paper,
                        // and both before offline; all three end as ErrorEndCheckedBlock.
                        if (status != null && status.coverOpen) {
                            throw new StarIOPortException("Printer cover is open");
                        } else if (status != null && status.receiptPaperEmpty) {
                            throw new StarIOPortException("Receipt paper is empty");
                        } else if (status != null && status.offline) {
                            throw new StarIOPortException("Printer is offline");
                        }
                        printerResult = PrinterResult.Success;
                    } catch (StarIOPortException e) {
                        Log.d(TAG, "PrinterConnection send command failed with error: " + e);
                        isSuccess = false;
                    }
                    deliverResult(isSuccess, printerResult, callback);
                } catch (InterruptedException e) {
                    throw PrinterConnection.<RuntimeException>sneakyThrow(e);
                }
            });
            sendThread.start();
        }
    }

    /**
     * Does nothing with no port or no port name, and starts no new cleanup while a release thread
     * is alive.
     */
    public void disconnect() {
        synchronized (this) {
            if (port == null || printerSetting.getPortName() == null) {
                return;
            }
            Thread currentDisconnectThread = disconnectThread;
            if (currentDisconnectThread == null || !currentDisconnectThread.isAlive()) {
                Thread cleanupThread = new Thread(() -> {
                    // Checked again because another cleanup may already have taken the port.
                    if (port == null || getPrinterSetting().getPortName() == null) {
                        return;
                    }
                    // The port is captured before being cleared so the release thread still has
                    // it, while isConnected turns false at once.
                    final StarIOPort portToRelease = port;

                    port = null;
                    TrackableActivity currentListener = listener;
                    if (currentListener != null) {
                        // The listener hears disconnected now and again after the release
                        // succeeds; a failed release is only logged, and port stays null.
                        currentListener.onPrinterDisconnected();
                    }

                    // Stored in the field before it starts so a following connect() can join it.
                    disconnectThread = new Thread(() -> {
                        try {
                            StarIOPort.releasePort(portToRelease);
                            port = null;
                            TrackableActivity releasedListener = listener;
                            if (releasedListener != null) {
                                releasedListener.onPrinterDisconnected();
                            }
                        } catch (StarIOPortException e) {
                            Log.d(TAG, "PrinterConnection disconnect port failed with error: " + e);
                        }
                    });
                    Thread newDisconnectThread = disconnectThread;
                    if (newDisconnectThread != null) {
                        newDisconnectThread.start();
                    }
                });
                cleanupThread.start();
            }
        }
    }

    /**
     * Same mapping as refreshStatus, but through requestStatus, so it first waits for any connect
     * thread and may reopen the port.
     */
    public void refreshListener() {
        requestStatus(new PrinterStatusCallback() {
            @Override
            public void onStatus(StarPrinterStatus status) {
                TrackableActivity currentListener = listener;
                if (status != null && !status.offline) {
                    if (currentListener != null) {
                        currentListener.onPrinterConnected();
                    }
                } else {
                    if (currentListener != null) {
                        currentListener.onPrinterDisconnected();
                    }
                }
            }
        });
    }
}
