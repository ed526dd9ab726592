/*
 * Holds 79 public String fields as one flat record, each with a getter and a setter. The fields
 * are declared in two blocks, one at the top and one after the accessors. The getters and the
 * setters are each sorted alphabetically by field name. No method does more than read or write its
 * own field, so nothing is checked, trimmed or defaulted, and every field is null until set.
 */
package com.dorvezo.in.model;

public class MonitorCommitData {
    /**
     * Every value here is a String, so callers must turn numbers into text before setting them;
     * for example, a long of 42 becomes "42".
     */
    public String id;
    public String did;
    public String imei;
    public String mac;
    public String uuid;
    public String mf;
    public String lid;
    public String lc;
    public String cp;
    public String dn;
    public String cn;
    public String su;
    public String dmo;
    public String sd;
    public String ds;
    public String lu;
    public String nt;
    public String nv;
    public String np;
    public String ld;
    public String lre;
    public String ltz;
    public String mt;
    public String at;
    public String dif;
    public String dbr;
    public String dp;
    public String sf;
    public String mca;
    public String nwm;
    public String nwip;
    public String nwid;
    public String ap;
    public String apt;
    public String map;
    public String mapu;
    public String mapf;
    public String msw;
    public String mswf;
    public String mswt;
    public String llan;
    public String lr;
    public String dil;
    public String pf;
    public String dbo;
    public String dbot;
    public String pr;
    public String nbn;
    public String nbon;
    public String dd;
    public String dhar;
    public String dus;
    public String dse;
    public String timestamp;
    /**
     * Last field of the first block; the other 24 fields are declared at the bottom of the class.
     */
    public String no;

    /**
     * The getters run alphabetically from getAp to getVse and cover fields from both blocks.
     * Because they follow names and not declaration order, the two blocks are interleaved.
     */
    public String getAp() {
        return ap;
    }

    public String getApt() {
        return apt;
    }

    public String getAt() {
        return at;
    }

    /**
     * getCar reads a field that is declared below the accessors; Java allows this in methods, so
     * declaration order does not matter for access.
     */
    public String getCar() {
        return car;
    }

    public String getCc() {
        return cc;
    }

    public String getCm() {
        return cm;
    }

    public String getCn() {
        return cn;
    }

    public String getCp() {
        return cp;
    }

    public String getCr() {
        return cr;
    }

    public String getCsr() {
        return csr;
    }

    public String getDbo() {
        return dbo;
    }

    public String getDbot() {
        return dbot;
    }

    public String getDbr() {
        return dbr;
    }

    public String getDd() {
        return dd;
    }

    public String getDfp() {
        return dfp;
    }

    public String getDhar() {
        return dhar;
    }

    public String getDid() {
        return did;
    }

    public String getDif() {
        return dif;
    }

    public String getDih() {
        return dih;
    }

    public String getDil() {
        return dil;
    }

    public String getDir() {
        return dir;
    }

    public String getDiw() {
        return diw;
    }

    public String getDma() {
        return dma;
    }

    public String getDmo() {
        return dmo;
    }

    public String getDn() {
        return dn;
    }

    public String getDp() {
        return dp;
    }

    public String getDro() {
        return dro;
    }

    public String getDs() {
        return ds;
    }

    public String getDse() {
        return dse;
    }

    public String getDtg() {
        return dtg;
    }

    public String getDtp() {
        return dtp;
    }

    public String getDus() {
        return dus;
    }

    /**
     * id and imei come first among the fields, but their getters sit in the middle of the list
     * because of the alphabetical order.
     */
    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getLbt() {
        return lbt;
    }

    public String getLc() {
        return lc;
    }

    public String getLd() {
        return ld;
    }

    public String getLid() {
        return lid;
    }

    public String getLlan() {
        return llan;
    }

    public String getLr() {
        return lr;
    }

    public String getLre() {
        return lre;
    }

    public String getLtz() {
        return ltz;
    }

    public String getLu() {
        return lu;
    }

    public String getMac() {
        return mac;
    }

    public String getMap() {
        return map;
    }

    public String getMapf() {
        return mapf;
    }

    public String getMapu() {
        return mapu;
    }

    public String getMb() {
        return mb;
    }

    public String getMca() {
        return mca;
    }

    public String getMf() {
        return mf;
    }

    public String getMsw() {
        return msw;
    }

    public String getMswf() {
        return mswf;
    }

    public String getMswt() {
        return mswt;
    }

    public String getMt() {
        return mt;
    }

    public String getMu() {
        return mu;
    }

    public String getNbn() {
        return nbn;
    }

    public String getNbon() {
        return nbon;
    }

    public String getNo() {
        return no;
    }

    public String getNon() {
        return non;
    }

    public String getNp() {
        return np;
    }

    public String getNt() {
        return nt;
    }

    public String getNv() {
        return nv;
    }

    public String getNwid() {
        return nwid;
    }

    public String getNwip() {
        return nwip;
    }

    public String getNwm() {
        return nwm;
    }

    public String getPf() {
        return pf;
    }

    public String getPr() {
        return pr;
    }

    public String getSd() {
        return sd;
    }

    public String getSf() {
        return sf;
    }

    public String getSt() {
        return st;
    }

    public String getSu() {
        return su;
    }

    /**
     * Returns the stored text unchanged; no parsing to a number happens here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVco() {
        return vco;
    }

    public String getVin() {
        return vin;
    }

    public String getVre() {
        return vre;
    }

    public String getVsd() {
        return vsd;
    }

    public String getVse() {
        return vse;
    }

    /**
     * The setters follow the same alphabetical order as the getters, one per field. Each simply
     * overwrites the previous value, even with null.
     */
    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setApt(String apt) {
        this.apt = apt;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public void setDbo(String dbo) {
        this.dbo = dbo;
    }

    public void setDbot(String dbot) {
        this.dbot = dbot;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setDfp(String dfp) {
        this.dfp = dfp;
    }

    public void setDhar(String dhar) {
        this.dhar = dhar;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDif(String dif) {
        this.dif = dif;
    }

    public void setDih(String dih) {
        this.dih = dih;
    }

    public void setDil(String dil) {
        this.dil = dil;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDiw(String diw) {
        this.diw = diw;
    }

    public void setDma(String dma) {
        this.dma = dma;
    }

    public void setDmo(String dmo) {
        this.dmo = dmo;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setDro(String dro) {
        this.dro = dro;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public void setDse(String dse) {
        this.dse = dse;
    }

    public void setDtg(String dtg) {
        this.dtg = dtg;
    }

    public void setDtp(String dtp) {
        this.dtp = dtp;
    }

    public void setDus(String dus) {
        this.dus = dus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLbt(String lbt) {
        this.lbt = lbt;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setLlan(String llan) {
        this.llan = llan;
    }

    public void setLr(String lr) {
        this.lr = lr;
    }

    public void setLre(String lre) {
        this.lre = lre;
    }

    public void setLtz(String ltz) {
        this.ltz = ltz;
    }

    public void setLu(String lu) {
        this.lu = lu;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setMapf(String mapf) {
        this.mapf = mapf;
    }

    public void setMapu(String mapu) {
        this.mapu = mapu;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public void setMca(String mca) {
        this.mca = mca;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public void setMsw(String msw) {
        this.msw = msw;
    }

    public void setMswf(String mswf) {
        this.mswf = mswf;
    }

    public void setMswt(String mswt) {
        this.mswt = mswt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setMu(String mu) {
        this.mu = mu;
    }

    public void setNbn(String nbn) {
        this.nbn = nbn;
    }

    public void setNbon(String nbon) {
        this.nbon = nbon;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setNon(String non) {
        this.non = non;
    }

    public void setNp(String np) {
        this.np = np;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setNv(String nv) {
        this.nv = nv;
    }

    public void setNwid(String nwid) {
        this.nwid = nwid;
    }

    public void setNwip(String nwip) {
        this.nwip = nwip;
    }

    public void setNwm(String nwm) {
        this.nwm = nwm;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setSu(String su) {
        this.su = su;
    }

    /**
     * Takes a String like every other setter, so a numeric time must be converted by the caller.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVco(String vco) {
        this.vco = vco;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVre(String vre) {
        this.vre = vre;
    }

    public void setVsd(String vsd) {
        this.vsd = vsd;
    }

    public void setVse(String vse) {
        this.vse = vse;
    }

    /**
     * Second block of 24 fields. Their accessors are mixed into the sorted lists above, so a field
     * added here needs its getter and setter placed there in name order.
     */
    public String car;
    public String cc;
    public String cm;
    public String dfp;
    public String dih;
    public String dir;
    public String diw;
    public String dma;
    public String dro;
    public String dtg;
    public String dtp;
    public String lbt;
    public String mb;
    public String mu;
    public String non;
    public String st;
    public String uid;
    public String vco;
    public String vin;
    public String vre;
    public String vsd;
    public String vse;
    /**
     * cr and csr are declared last, yet in both sorted accessor lists they come right after the
     * ones for cp.
     */
    public String cr;
    public String csr;


}
