/*
 * Carries one user's profile and session values, which Gson maps to and from JSON through the
 * @SerializedName keys and Android components pass between each other as a Parcelable. Each field
 * is a stored value with a getter and a setter, and none is derived from another. writeToParcel
 * and the Parcel constructor both walk the string fields in one fixed order, then the integer user
 * id, then the optional device count. The two must stay in step because a Parcel carries no field
 * names.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HphUser implements Parcelable
{
    /**
     * The annotations pin each JSON key, so renaming a Java field does not change the wire format.
     */
    @SerializedName("Application")
    private String Application;

    @SerializedName("User")
    private String User;

	@SerializedName("Password")
    private String Password;

    @SerializedName("Terminal")
    private String Terminal;

    @SerializedName("Terminals")
    private List<Terminals> Terminals;

    @SerializedName("DevicePushKey")
    private String DevicePushKey;

    @SerializedName("Name")
    private String Name;

    @SerializedName("LastName")
    private String LastName;

    @SerializedName("SecondLastName")
    private String SecondLastName;

    @SerializedName("Company")
    private String Company;

    @SerializedName("CompanyClass")
    private String CompanyClass;

    @SerializedName("Email")
    private String Email;

    @SerializedName("SelectedTerminals")
    private String SelectedTerminals;

    @SerializedName("WantToBeVic")
    private String WantToBeVic;

    @SerializedName("Token")
    private String Token;

    @SerializedName("IV")
    private String IV;

    @SerializedName("Language")
    private String Language;

    /**
     * The JSON key is "PhoneNumber", while the field and its accessors use the name Phone.
     */
    @SerializedName("PhoneNumber")
    private String Phone;

    @SerializedName("RFC")
    private String RFC;

    @SerializedName("Comments")
    private String Comments;

    @SerializedName("PhoneCode")
    private String PhoneCode;

    /**
     * This is a primitive int, so it stays 0 when the JSON omits the key or the no-argument
     * constructor creates the instance.
     */
    @SerializedName("UserId")
    private int UserId;

    /**
     * A boxed Integer, so it can hold null when the value is absent, and the parcel code keeps
     * that distinction with a presence byte.
     */
    @SerializedName("PermittedDevices")
    private Integer PermittedDevices;

    public HphUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: twenty strings from Application to
     * PhoneCode, then UserId, then a flag byte for PermittedDevices.
     */
    protected HphUser(Parcel in) {
        Application = in.readString();
        User = in.readString();
        Password = in.readString();
        Terminal = in.readString();
        DevicePushKey = in.readString();
        Name = in.readString();
        LastName = in.readString();
        SecondLastName = in.readString();
        Company = in.readString();
        CompanyClass = in.readString();
        Email = in.readString();
        SelectedTerminals = in.readString();
        WantToBeVic = in.readString();
        Token = in.readString();
        IV = in.readString();
        Language = in.readString();
        Phone = in.readString();
        RFC = in.readString();
        Comments = in.readString();
        PhoneCode = in.readString();
        UserId = in.readInt();
        // A flag of 0 means null was written and no int follows. Any other flag means the next int
        // is the count, so bytes 1 then 3 restore 3.
        if (in.readByte() == 0) {
            PermittedDevices = null;
        } else {
            PermittedDevices = in.readInt();
        }
    }

    /**
     * Android calls this static CREATOR to rebuild instances and arrays from a Parcel, so it must
     * keep this name and stay public static.
     */
    public static final Creator<HphUser> CREATOR = new Creator<HphUser>() {
        @Override
        public HphUser createFromParcel(Parcel in) {
            return new HphUser(in);
        }

        @Override
        public HphUser[] newArray(int size) {
            return new HphUser[size];
        }
    };

    public String getApplication() {
        return Application;
    }

    public void setApplication(String application) {
        Application = application;
    }

    public float getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPermittedDevices() {
        return PermittedDevices;
    }

    /**
     * Boxes the int, so after this call PermittedDevices is non-null until a parcel or JSON read
     * replaces it.
     */
    public void setPermittedDevices(int permittedDevices) {
        PermittedDevices = permittedDevices;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Terminal holds a single string and is a separate field from the Terminals list.
     */
    public void setTerminal( String terminal )
    {
        Terminal = terminal;
    }

    public String getTerminal()
    {
        return Terminal;
    }

    public List<Terminals> getTerminals()
    {
        return Terminals;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTerminals.
     */
    public void setTerminals( List<Terminals> terminals )
    {
        Terminals = terminals;
    }

    public String getDevicePushKey()
    {
        return DevicePushKey;
    }

    public void setDevicePushKey( String DevicePushKey )
    {
        this.DevicePushKey = DevicePushKey;
    }

    public String getName()
    {
        return Name;
    }

    public void setName( String Name )
    {
        this.Name = Name;
    }

    public String getLastName()
    {
        return LastName;
    }

    public void setLastName( String LastName )
    {
        this.LastName = LastName;
    }

    public String getSecondLastName()
    {
        return SecondLastName;
    }

    public void setSecondLastName( String SecondLastName )
    {
        this.SecondLastName = SecondLastName;
    }

    public String getCompany()
    {
        return Company;
    }

    public void setCompany( String Company )
    {
        this.Company = Company;
    }

    public String getCompanyClass()
    {
        return CompanyClass;
    }

    public void setCompanyClass( String CompanyClass )
    {
        this.CompanyClass = CompanyClass;
    }

    public String getEmail()
    {
        return Email;
    }

    public void setEmail( String Email )
    {
        this.Email = Email;
    }

    /**
     * SelectedTerminals is one string, and nothing in this class ties it to the Terminals list.
     */
    public String getSelectedTerminals()
    {
        return SelectedTerminals;
    }

    public void setSelectedTerminals( String SelectedTerminals )
    {
        this.SelectedTerminals = SelectedTerminals;
    }

    public String getWantToBeVic()
    {
        return WantToBeVic;
    }

    public void setWantToBeVic( String WantToBeVic )
    {
        this.WantToBeVic = WantToBeVic;
    }

    public String getToken()
    {
        return Token;
    }

    public void setToken( String Token )
    {
        this.Token = Token;
    }

    public String getIV()
    {
        return IV;
    }

    public void setIV( String IV )
    {
        this.IV = IV;
    }

    public String getLanguage()
    {
        return Language;
    }

    public void setLanguage( String Language )
    {
        this.Language = Language;
    }

    public String getPhone()
    {
        return Phone;
    }

    public void setPhone( String Phone )
    {
        this.Phone = Phone;
    }

    public String getPhoneCode()
    {
        return PhoneCode;
    }

    public void setPhoneCode( String PhoneCode )
    {
        this.PhoneCode = PhoneCode;
    }

    public String getComments()
    {
        return Comments;
    }

    public void setComments( String Comments )
    {
        this.Comments = Comments;
    }

    public String getRFC()
    {
        return RFC;
    }

    public void setRFC( String RFC )
    {
        this.RFC = RFC;
    }

    /**
     * Returning 0 declares that none of the written values is a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each value goes out at a fixed position that the Parcel constructor mirrors, so a new field
     * must be inserted at the same position in both places.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString(Application);
        dest.writeString(User);
        dest.writeString(Password);
        dest.writeString(Terminal);
        dest.writeString(DevicePushKey);
        dest.writeString(Name);
        dest.writeString(LastName);
        dest.writeString(SecondLastName);
        dest.writeString(Company);
        dest.writeString(CompanyClass);
        dest.writeString(Email);
        dest.writeString(SelectedTerminals);
        dest.writeString(WantToBeVic);
        dest.writeString(Token);
        dest.writeString(IV);
        dest.writeString(Language);
        dest.writeString(Phone);
        dest.writeString(RFC);
        dest.writeString(Comments);
        dest.writeString(PhoneCode);
        dest.writeInt(UserId);
        // Encodes the nullable count as a presence byte, followed by the int only when a value
        // exists. For example, null becomes byte 0, and 5 becomes byte 1 followed by int 5.
        if (PermittedDevices == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(PermittedDevices);
        }
    }
}
