/*
 * Model for one case record mapped to and from Firestore documents, for example by the
 * FirestoreRecyclerAdapter subclasses that bind it to list rows. Its values are set through the
 * full constructor or by the mapper and exposed only through getters. The one exception is
 * documentId, which has a setter and is kept out of the mapped fields.
 */
package com.fenlavan.casemapp1;

import com.google.firebase.firestore.Exclude;

import java.util.List;

public class Case {
    private String documentId;

    /**
     * Every scalar field is a String, including the date parts nadday, nadmonth, nadmonth2,
     * nadyear and nadtimestamp, so callers receive and pass them on as text, not numbers.
     */
    private String id, suitno, court, plaintiff,defendant,clientno,opposingcounselname,opposingcounselno,otherinfo,nadday,nadmonth,nadmonth2,nadyear,status, nad,nadtimestamp, search ,type,adminemail,firmid,firstletter,docs,judge;
    /**
     * Package-private lists; sittings is the array CaseAdapter2 removes a day string from, and
     * neither list is passed on by the adapters' intents.
     */
    List<String> sittings;
    List<String> search2;

            /**
             * The public no-argument constructor is what Firestore's object mapping needs to
             * create instances from snapshots.
             */
            public Case() {


    }

    /**
     * Takes values in field order; the two lists are stored as the given references.
     */
    public Case(String id, String suitno, String court, String plaintiff, String defendant, String clientno, String opposingcounselname, String opposingcounselno, String otherinfo, String nadday, String nadmonth, String nadmonth2, String nadyear, String status, String nad, String nadtimestamp, String search, String type, String adminemail, String firmid, String firstletter, String docs, String judge, List<String> sittings, List<String> search2) {
        this.id = id;
        this.suitno = suitno;
        this.court = court;
        this.plaintiff = plaintiff;
        this.defendant = defendant;
        this.clientno = clientno;
        this.opposingcounselname = opposingcounselname;
        this.opposingcounselno = opposingcounselno;
        this.otherinfo = otherinfo;
        this.nadday = nadday;
        this.nadmonth = nadmonth;
        this.nadmonth2 = nadmonth2;
        this.nadyear = nadyear;
        this.status = status;
        this.nad = nad;
        this.nadtimestamp = nadtimestamp;
        this.search = search;
        this.type = type;
        this.adminemail = adminemail;
        this.firmid = firmid;
        this.firstletter = firstletter;
        this.docs = docs;
        this.judge = judge;
        this.sittings = sittings;
        this.search2 = search2;
    }



    @Exclude
    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }








    public String getId() {
        return id;
    }

    public String getSuitno() {
        return suitno;
    }

    public String getCourt() {
        return court;
    }

    public String getPlaintiff() {
        return plaintiff;
    }

    public String getDefendant() {
        return defendant;
    }

    public String getClientno() {
        return clientno;
    }

    public String getOpposingcounselname() {
        return opposingcounselname;
    }

    public String getOpposingcounselno() {
        return opposingcounselno;
    }

    public String getOtherinfo() {
        return otherinfo;
    }



    public String getNadday() {
        return nadday;
    }

    public String getNadmonth() {
        return nadmonth;
    }

    public String getNadmonth2() {
        return nadmonth2;
    }

    public String getNadyear() {
        return nadyear;
    }

    public String getStatus() {
        return status;
    }

    public String getNad() {
        return nad;
    }

    public String getNadtimestamp() {
        return nadtimestamp;
    }

    public String getSearch() {
        return search;
    }

    public String getType() {
        return type;
    }

    public String getAdminemail() {
        return adminemail;
    }

    public String getFirmid() {
        return firmid;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public String getDocs() {
        return docs;
    }

    public String getJudge() {
        return judge;
    }

    public List<String> getSittings() {
        return sittings;
    }

    public List<String> getSearch2() {
        return search2;
    }
}
