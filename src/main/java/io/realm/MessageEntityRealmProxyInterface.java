/*
 * Declares five pairs of String accessors for a message record, each realmGet$ reader matched by a
 * realmSet$ writer that takes the same field's value.
 */
package io.realm;

public interface MessageEntityRealmProxyInterface {
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$Parametertype();
    public void realmSet$Parametertype(String value);
    public String realmGet$Timeparameter();
    public void realmSet$Timeparameter(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$DoctorName();
    public void realmSet$DoctorName(String value);
}
