/*
 * Serializable holder for the user's name, first name, contract number and expiry date, written to
 * and read back from internal storage as one object.
 */
package ca.quanerio.qc.data;

import java.io.Serializable;

/**
 * The user's profile, stored whole in the private file "Profil". The expiry date is kept as three
 * strings (month zero-based) or the "???" marker.
 */
public class Profil implements Serializable {
    /**
     * Kept fixed so profiles already stored keep deserializing after class changes that stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String nom;
    private String prenom;
    private String noContrat;
    /**
     * Strings rather than ints, so one field can hold "???" when no date is set; 15 March 2027 is
     * stored as "2027", "2", "15".
     */
    private String year;
    private String month;
    private String day;

    /**
     * Only the date is set here; name, first name and contract number stay null until their
     * setters run.
     */
    public Profil(String pYear, String pMonth, String pDay) {
	this.year = pYear;
	this.month = pMonth;
	this.day = pDay;
    }

    public String getNom() {
	return this.nom;
    }

    public void setNom(String pNom) {
	this.nom = pNom;
    }

    public String getPrenom() {
	return this.prenom;
    }

    public void setPrenom(String pPrenom) {
	this.prenom = pPrenom;
    }

    public String getNoContrat() {
	return this.noContrat;
    }

    public void setNoContrat(String pNoContrat) {
	this.noContrat = pNoContrat;
    }

    public String getYear() {
	return this.year;
    }

    public void setYear(String pYear) {
	this.year = pYear;
    }

    public String getMonth() {
	return this.month;
    }

    public void setMonth(String pMonth) {
	this.month = pMonth;
    }

    public String getDay() {
	return this.day;
    }

    public void setDay(String pDay) {
	this.day = pDay;
    }
}
