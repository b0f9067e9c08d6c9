/*
 * Lists the ailments the app covers as fixed constants, each carrying a lowercase key string, a
 * flag for whether it applies to children, a string resource for its title and a drawable resource
 * for its background. The constructor sets these values once, and callers only read them back
 * through the getters.
 */
package ca.quanerio.qc.data;

import ca.quanerio.qc.R;

public enum DiseaseEnum {
    /**
     * BACK_PAIN and HEARTHBURN are the only constants whose child flag is false; every other
     * constant is marked for children.
     */
    BACK_PAIN("backpain", false, R.string.back_pain, R.drawable.ic_bck_grd_back_pain), BURN("burn", true, R.string.burn,
	    R.drawable.ic_bck_grd_burn), CONSTIPATION("constipation", true, R.string.constipation,
	    R.drawable.ic_bck_grd_constipation), COUGH("cough", true, R.string.cough, R.drawable.ic_bck_grd_cough), DIARRHEA("diarrhea", true,
	    R.string.diarrhea, R.drawable.ic_bck_grd_diarrhea), FEVER("fever", true, R.string.fever, R.drawable.ic_bck_grd_fever), HEADACHE(
	    "headache", true, R.string.headache, R.drawable.ic_bck_grd_headache), HEARTHBURN("hearthburn", false, R.string.heartburn,
	    R.drawable.ic_bck_grd_heartburn), INSECT("insect", true, R.string.insect_bites, R.drawable.ic_bck_grd_insect_bites), NAUSEA(
	    "nausea", true, R.string.nausea, R.drawable.ic_bck_grd_nausea_and_vomiting), RASH("rash", true, R.string.rash,
	    R.drawable.ic_bck_grd_rash), SPRAIN("sprain", true, R.string.sprains, R.drawable.ic_bck_grd_sprains_and_strains), WOUND("wound",
	    true, R.string.minor_cut, R.drawable.ic_bck_grd_minor_cut), CONGESTION("congestion", true, R.string.nasal_congestion,
	    R.drawable.ic_bck_grd_nasal_congestion);

    private final String name;
    private final boolean forChild;
    /**
     * Both ids are R constants, turned into text or images only when a caller looks them up in the
     * resources.
     */
    private final int titleId;
    private final int backGroundId;

    private DiseaseEnum(String pName, boolean pForChild, int pTitleId, int pBackGroundId) {
	this.name = pName;
	this.forChild = pForChild;
	this.titleId = pTitleId;
	this.backGroundId = pBackGroundId;
    }

    public String getName() {
	return this.name;
    }

    public boolean isForChild() {
	return this.forChild;
    }

    public int getTitleId() {
	return this.titleId;
    }

    public int getBackGroundId() {
	return this.backGroundId;
    }
}
