package unnamed

/** The device ids the router service "iHardwareInfoService" hands out (HardwareInfo implements it). */
interface IHardwareInfo {
    /**
     * serverUDID is the id the server gave; setServerUDID stores it.
     */
    val serverUDID: String
    val systemUDID: String
    val iMEIFromUDID: String
    val iMEISystem: String
    val iMSIFromUDID: String

    /** Keeps the id the server gave this device. */
    fun setServerUDID(serverUDID: String?)
}
