/*
 * Groups named int values: scalar constants, many of which share a value (attrA, attrA1 and
 * attrLce all equal 3), and int arrays whose entries rise strictly from first to last. Every
 * scalar is a static final int set from a literal, so javac copies its value into each class that
 * uses it, and a changed value reaches those classes only when they are recompiled. Because values
 * repeat, two names with equal values cannot both label cases in one switch.
 */
package app.resources;

public final class ResourceIds {

   /**
    * attrA through attrZ form one unbroken run from 3 to 28.
    */
   public static final int attrA = 3;
   public static final int attrA0 = 0;
   /**
    * attrA1 to attrG1 repeat their plain letter's value (attrC1 and attrC are both 5), while from
    * attrI1 on the suffix-1 values restart at 0.
    */
   public static final int attrA1 = 3;
   public static final int attrA2 = 12;
   public static final int attrB = 4;
   public static final int attrB0 = 1;
   public static final int attrB1 = 4;
   public static final int attrB2 = 14;
   public static final int attrC = 5;
   public static final int attrC0 = 2;
   public static final int attrC1 = 5;
   public static final int attrD = 6;
   public static final int attrD1 = 6;
   public static final int attrD2 = 0;
   public static final int attrE = 7;
   public static final int attrE0 = 0;
   public static final int attrE1 = 7;
   public static final int attrE2 = 1;
   public static final int attrF = 8;
   public static final int attrF0 = 1;
   public static final int attrF1 = 8;
   public static final int attrF2 = 2;
   public static final int attrG = 9;
   public static final int attrG0 = 2;
   public static final int attrG1 = 9;
   public static final int attrG2 = 3;
   public static final int attrH = 10;
   public static final int attrH0 = 3;
   public static final int attrH2 = 4;
   public static final int attrI = 11;
   public static final int attrI0 = 4;
   public static final int attrI1 = 0;
   public static final int attrI2 = 5;
   public static final int attrJ = 12;
   public static final int attrJ0 = 5;
   public static final int attrJ1 = 1;
   public static final int attrJ2 = 6;
   public static final int attrK = 13;
   public static final int attrK0 = 6;
   public static final int attrK1 = 2;
   public static final int attrK2 = 7;
   public static final int attrL = 14;
   public static final int attrL0 = 7;
   public static final int attrL1 = 3;
   public static final int attrL2 = 8;
   public static final int attrM = 15;
   public static final int attrM0 = 8;
   public static final int attrM1 = 4;
   public static final int attrM2 = 9;
   public static final int attrN = 16;
   public static final int attrN0 = 9;
   public static final int attrN1 = 5;
   /**
    * attrN2 is 11, not 10: the suffix-2 run climbs by one from attrD2 at 0 to attrM2 at 9 and then
    * skips 10, which no suffix-2 name holds until attrLcz2.
    */
   public static final int attrN2 = 11;
   public static final int attrO = 17;
   public static final int attrO0 = 10;
   public static final int attrO2 = 12;
   public static final int attrP = 18;
   public static final int attrP0 = 11;
   /**
    * Suffix 1 restarts at 0 here and climbs by one to 10 at attrZ1.
    */
   public static final int attrP1 = 0;
   public static final int attrP2 = 13;
   public static final int attrQ = 19;
   public static final int attrQ0 = 12;
   public static final int attrQ1 = 1;
   public static final int attrQ2 = 14;
   public static final int attrR = 20;
   public static final int attrR0 = 13;
   public static final int attrR1 = 2;
   public static final int attrR2 = 15;
   public static final int attrS = 21;
   public static final int attrS0 = 14;
   public static final int attrS1 = 3;
   public static final int attrS2 = 16;
   public static final int attrT = 22;
   public static final int attrT0 = 15;
   public static final int attrT1 = 4;
   public static final int attrT2 = 17;
   public static final int attrU = 23;
   /**
    * attrU0 jumps from attrT0's 15 to 18, so no suffix-0 name from A to Z holds 16 or 17. attrU0
    * equals attrU2, and attrV0 equals attrV2.
    */
   public static final int attrU0 = 18;
   public static final int attrU1 = 5;
   public static final int attrU2 = 18;
   public static final int attrV = 24;
   public static final int attrV0 = 19;
   public static final int attrV1 = 6;
   public static final int attrV2 = 19;
   public static final int attrW = 25;
   public static final int attrW1 = 7;
   public static final int attrW2 = 20;
   public static final int attrX = 26;
   public static final int attrX0 = 0;
   public static final int attrX1 = 8;
   public static final int attrX2 = 21;
   public static final int attrY = 27;
   public static final int attrY1 = 9;
   public static final int attrY2 = 22;
   public static final int attrZ = 28;
   public static final int attrZ0 = 0;
   public static final int attrZ1 = 10;
   public static final int attrZ2 = 23;
   /**
    * A new suffix-0 run starts at 29, one past attrZ, and climbs to 39 at attrLcj0 with one gap:
    * attrLch0 is 37, so 36 is unused.
    */
   public static final int attrLca0 = 29;
   public static final int attrLca2 = 11;
   /**
    * Suffix 3 appears only on Lc names. It counts from 24 here to 37 at attrLcn3, then attrLco3
    * jumps to 40, and the run ends at 43 with attrLcr3.
    */
   public static final int attrLca3 = 24;
   /**
    * Plain Lc names restart at 0 several times: attrLcb to attrLci give 0 to 7, attrLck and
    * attrLcl give 0 and 1, attrLcn to attrLcv give 0 to 8, and attrLcx to attrLcz give 0 to 2.
    */
   public static final int attrLcb = 0;
   public static final int attrLcb0 = 30;
   public static final int attrLcb1 = 0;
   public static final int attrLcb2 = 12;
   public static final int attrLcb3 = 25;
   public static final int attrLcc = 1;
   public static final int attrLcc0 = 31;
   public static final int attrLcc1 = 1;
   public static final int attrLcc2 = 13;
   public static final int attrLcc3 = 26;
   public static final int attrLcd = 2;
   public static final int attrLcd0 = 32;
   public static final int attrLcd2 = 14;
   public static final int attrLcd3 = 27;
   public static final int attrLce = 3;
   public static final int attrLce0 = 33;
   public static final int attrLce1 = 0;
   public static final int attrLce2 = 15;
   public static final int attrLce3 = 28;
   public static final int attrLcf = 4;
   public static final int attrLcf0 = 34;
   public static final int attrLcf1 = 1;
   public static final int attrLcf2 = 16;
   public static final int attrLcf3 = 29;
   public static final int attrLcg = 5;
   public static final int attrLcg0 = 35;
   public static final int attrLcg1 = 2;
   public static final int attrLcg2 = 17;
   public static final int attrLcg3 = 30;
   public static final int attrLch = 6;
   public static final int attrLch0 = 37;
   public static final int attrLch1 = 3;
   public static final int attrLch2 = 18;
   public static final int attrLch3 = 31;
   public static final int attrLci = 7;
   public static final int attrLci0 = 38;
   public static final int attrLci1 = 4;
   public static final int attrLci2 = 19;
   public static final int attrLci3 = 32;
   public static final int attrLcj0 = 39;
   public static final int attrLcj1 = 5;
   public static final int attrLcj2 = 20;
   public static final int attrLcj3 = 33;
   public static final int attrLck = 0;
   public static final int attrLck1 = 6;
   public static final int attrLck2 = 21;
   public static final int attrLck3 = 34;
   public static final int attrLcl = 1;
   public static final int attrLcl0 = 0;
   public static final int attrLcl1 = 7;
   public static final int attrLcl2 = 22;
   public static final int attrLcl3 = 35;
   public static final int attrLcm0 = 1;
   public static final int attrLcm1 = 8;
   public static final int attrLcm2 = 23;
   public static final int attrLcm3 = 36;
   public static final int attrLcn = 0;
   public static final int attrLcn0 = 2;
   public static final int attrLcn1 = 9;
   public static final int attrLcn2 = 24;
   public static final int attrLcn3 = 37;
   public static final int attrLco = 1;
   public static final int attrLco0 = 3;
   public static final int attrLco1 = 10;
   public static final int attrLco3 = 40;
   public static final int attrLcp = 2;
   public static final int attrLcp0 = 4;
   public static final int attrLcp1 = 11;
   /**
    * Suffix 2 restarts at 0 here and rises by one per name to 10 at attrLcz2.
    */
   public static final int attrLcp2 = 0;
   public static final int attrLcp3 = 41;
   public static final int attrLcq = 3;
   public static final int attrLcq0 = 5;
   public static final int attrLcq1 = 12;
   public static final int attrLcq2 = 1;
   public static final int attrLcq3 = 42;
   public static final int attrLcr = 4;
   public static final int attrLcr1 = 13;
   public static final int attrLcr2 = 2;
   public static final int attrLcr3 = 43;
   public static final int attrLcs = 5;
   public static final int attrLcs0 = 0;
   public static final int attrLcs2 = 3;
   public static final int attrLct = 6;
   public static final int attrLct0 = 1;
   public static final int attrLct1 = 0;
   public static final int attrLct2 = 4;
   /**
    * attrLct3, attrLcu3 and attrLcv3 restart suffix 3 at 0, 1 and 2.
    */
   public static final int attrLct3 = 0;
   public static final int attrLcu = 7;
   public static final int attrLcu2 = 5;
   public static final int attrLcu3 = 1;
   public static final int attrLcv = 8;
   public static final int attrLcv0 = 0;
   public static final int attrLcv1 = 0;
   public static final int attrLcv2 = 6;
   public static final int attrLcv3 = 2;
   public static final int attrLcw2 = 7;
   public static final int attrLcx = 0;
   public static final int attrLcx0 = 0;
   public static final int attrLcx1 = 0;
   public static final int attrLcx2 = 8;
   public static final int attrLcy = 1;
   public static final int attrLcy0 = 1;
   public static final int attrLcy1 = 1;
   public static final int attrLcy2 = 9;
   public static final int attrLcz = 2;
   public static final int attrLcz1 = 2;
   public static final int attrLcz2 = 10;
   /**
    * Arrays are not compile-time constants: every reader shares the one array object built when
    * the class initializes, so a write to an element is seen by all readers. In each array the
    * eight-digit entries come before the ten-digit ones; this one has three of the first kind and
    * five of the second.
    */
   public static final int[] attrIdsLca = new int[] { 16842964, 16843919, 16844096, 2130968932, 2130968950,
         2130969175, 2130969176, 2130969462 };
   public static final int[] attrIdsLcj = new int[] { 2130969168, 2130969169 };
   /**
    * Of its ten entries, the last two, 2130969393 and 2130969396, also appear in attrIdsLcw,
    * attrIdsD0, attrIdsLca1 and attrIdsC2.
    */
   public static final int[] attrIdsLcm = new int[] { 16843840, 2130968658, 2130968678, 2130968679, 2130968680,
         2130968682, 2130968683, 2130968684, 2130969393, 2130969396 };
   /**
    * With forty entries this array is second in length only to attrIdsC2. It shares 16842804 with
    * attrIdsLcs3 and 16842904 with attrIdsLco2.
    */
   public static final int[] attrIdsLcw = new int[] { 16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
         2130968777, 2130968778, 2130968780, 2130968783, 2130968784, 2130968785, 2130968788, 2130968789, 2130968790,
         2130968791, 2130968792, 2130968793, 2130968794, 2130968799, 2130968800, 2130968801, 2130968803, 2130968819,
         2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968945, 2130969034, 2130969050,
         2130969054, 2130969312, 2130969393, 2130969396, 2130969427, 2130969531, 2130969534 };
   public static final int[] attrIdsLck0 = new int[] { 2130968776, 2130968795, 2130968796, 2130968797, 2130969437,
         2130969438 };
   public static final int[] attrIdsLcr0 = new int[] { 2130968676, 2130968677 };
   /**
    * attrIdsLcu0 holds only the first entry of attrIdsLcr0, but it is a separate array, so the two
    * are never ==.
    */
   public static final int[] attrIdsLcu0 = new int[] { 2130968676 };
   public static final int[] attrIdsLcw0 = new int[] { 2130969084, 2130969180 };
   public static final int[] attrIdsLcz0 = new int[] { 16843017, 16843264, 2130969008 };
   public static final int[] attrIdsD0 = new int[] { 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658,
         2130968659, 2130968883, 2130968932, 2130969049, 2130969051, 2130969052, 2130969053, 2130969055, 2130969056,
         2130969312, 2130969393, 2130969396, 2130969467, 2130969468 };
   /**
    * attrIdsW0 and attrIdsY0 hold the same single value in two distinct arrays: Arrays.equals
    * reports them equal, while == does not.
    */
   public static final int[] attrIdsW0 = new int[] { 2130969576 };
   public static final int[] attrIdsY0 = new int[] { 2130969576 };
   public static final int[] attrIdsLca1 = new int[] { 2130969393, 2130969396 };
   /**
    * Its fourteen entries begin with 16842964, which also begins attrIdsLca, and include
    * 2130968932, which is also in attrIdsLca, attrIdsD0 and attrIdsH1.
    */
   public static final int[] attrIdsLcd1 = new int[] { 16842964, 16842973, 16843039, 2130968932, 2130969028,
         2130969075, 2130969076, 2130969078, 2130969079, 2130969080, 2130969081, 2130969085, 2130969088, 2130969238 };
   public static final int[] attrIdsLcs1 = new int[] { 2130969071 };
   public static final int[] attrIdsLcu1 = new int[] { 2130968681 };
   public static final int[] attrIdsLcw1 = new int[] { 2130968878, 2130968879, 2130968880, 2130968881, 2130968882,
         2130968884, 2130968885, 2130968886, 2130968887, 2130968888 };
   public static final int[] attrIdsH1 = new int[] { 16843039, 2130968609, 2130968635, 2130968655, 2130968932,
         2130969216 };
   /**
    * Its twenty-five entries rise by one from 2130969481 to 2130969502 and resume at 2130969504,
    * so 2130969503 is absent.
    */
   public static final int[] attrIdsO1 = new int[] { 2130969481, 2130969482, 2130969483, 2130969484, 2130969485,
         2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494,
         2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969504,
         2130969505, 2130969506 };
   public static final int[] attrIdsLco2 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
         16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968992, 2130969000, 2130969507, 2130969533 };
   /**
    * At forty-four entries this is the longest array here, made of runs of consecutive values,
    * such as 2130968691 to 2130968699, separated by gaps.
    */
   public static final int[] attrIdsC2 = new int[] { 16842906, 16843088, 2130968691, 2130968692, 2130968693,
         2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968891, 2130968892, 2130968893,
         2130968894, 2130968895, 2130968896, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968946,
         2130968947, 2130968948, 2130969030, 2130969031, 2130969032, 2130969033, 2130969042, 2130969043, 2130969044,
         2130969045, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969393, 2130969396, 2130969451,
         2130969452, 2130969453, 2130969454 };
   /**
    * 16842804 leads both this three-entry array and attrIdsLcw.
    */
   public static final int[] attrIdsLcs3 = new int[] { 16842804, 2130968943, 2130968944 };

}
