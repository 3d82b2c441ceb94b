#!/bin/bash
# Android resources and AARs for a plain-Maven build; exec-maven-plugin runs it in generate-sources.
# usage: android-res.sh <basedir> <builddir> <android-all.jar>
#   reads  <builddir>/aars-main.txt, aars-test.txt   AAR paths (dependency:build-classpath, includeTypes=aar)
#          <basedir>/src/main/{AndroidManifest.xml,res,assets}
#   writes <builddir>/classes/             classes.jar (+ libs/*.jar) of every compile/runtime AAR, unzipped
#          <builddir>/test-classes/        classes of test-only AARs + com/android/tools/test_config.properties
#          <builddir>/generated-sources/r  R.java of the app, of its own modules (OWN_PACKAGES) and of every
#                                          AAR package (aapt v1: final ids); the app's BuildConfig is its own
#          <builddir>/resources.ap_        binary resources + assets, which Robolectric loads
# env:   APP_PACKAGE (if the manifest has no package=), MIN_SDK/TARGET_SDK (if it has no <uses-sdk>, 21/35),
#        FW_API (API level of framework-res, 29),
#        ANDROID_FRAMEWORK_RES, AAPT,
#        OWN_PACKAGES (':'-separated: the app's own modules whose R classes share the app's resources)
set -euo pipefail
shopt -s inherit_errexit
B=$1; T=$2; ANDROID_ALL=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
X=$T/aar
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools"

# framework attrs aapt v1 knows (Debian's framework-res is API 29); newer ones (android:lStar, ...) are stripped
FWATTRS=$T/framework-attrs.txt
[ -s "$FWATTRS" ] || "$AAPT" dump resources "$FW" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$FWATTRS"
export FWATTRS

# Make a res dir (written for aapt2) acceptable to aapt v1, in place; notes what it did in <res>/../.fixlog
fix_res() {
  local res=$1
  : > "$res/../.fixlog"; : > "$res/../.stripped"
  export FIXLOG=$res/../.fixlog STRIPPED=$res/../.stripped MACROS=$res/../.macros
  # dirs for API levels above the framework-res (color-v31, values-v31, ...) name framework resources
  # aapt cannot see (@android:color/system_neutral1_600, ...): drop them, the default resources stay
  find "$res" -mindepth 1 -maxdepth 1 -type d | perl -ne 'print if /-v(\d+)(?:-|$)/ && $1 > ($ENV{FW_API} || 29)' \
    | while read -r dir; do echo "dropped dir ${dir##*/}" >> "$FIXLOG"; rm -rf "$dir"; done
  # <macro name="x">value</macro> (aapt2 only; material 1.9.0+ has them, 1.6.0 not): expand @macro/x ourselves
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0ne \
    'while (m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { print "$1\t$2\n" }' > "$MACROS"
  find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { local $/ = "\n";
      open F, "<", $ENV{FWATTRS} or die; while (<F>) { chomp; $k{$_} = 1 } close F; die "no attrs" unless $k{"theme"};
      open M, "<", $ENV{MACROS} or die; while (<M>) { chomp; my ($n, $v) = split /\t/, $_, 2; $m{$n} = $v } close M;
      open STRIPPED, ">>", $ENV{STRIPPED} or die; open LOG, ">>", $ENV{FIXLOG} or die }
    if (my $c = s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs) { print LOG "removed <macro> definitions\n" x $c }
    if (my $c = s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $ARGV"}ge) { print LOG "expanded \@macro references\n" x $c }
    # <dimen>30%</dimen> (a fraction) is aapt2 only
    if (my $c = s{<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g) { print LOG "fraction <dimen> -> <item format=fraction>\n" x $c }
    # <id name="x"/> is aapt2 only
    if (my $c = s{<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)}{<item type="id" name="$1"/>}g) { print LOG "<id name> -> <item type=id>\n" x $c }
    # a format on a framework attr in declare-styleable: aapt v1 says "already been defined"
    if (my $c = s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g
              + s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g) { print LOG "format dropped from android: attr in declare-styleable\n" x $c }
    # framework attrs newer than framework-res: drop them from declare-styleable and note them, so that
    # their R.styleable fields can be put back after aapt (library code reads them)
    s{(<declare-styleable\s+name="([^"]+)"[^>]*>)(.*?)(</declare-styleable>)}{
      my ($o, $n, $b, $c) = ($1, $2, $3, $4); (my $rn = $n) =~ s/\./_/g;
      $b =~ s{\s*<attr\s+name="android:(\w+)"\s*/>}{$k{$1} ? $& : do { print STRIPPED "$rn\t$1\n"; print LOG "stripped styleable attr $n/android:$1 (R field put back)\n"; "" }}ge;
      "$o$b$c" }gse;
    s{\s*<attr\s+name="android:(\w+)"\s*/>}{$k{$1} ? $& : do { print LOG "stripped attr android:$1\n"; "" }}ge;
    s{\s*<item\s+name="android:(\w+)"\s*>[^<]*</item>}{$k{$1} ? $& : do { print LOG "stripped style item android:$1\n"; "" }}ge;
    if ($ARGV !~ m{/values[^/]*/[^/]*$}) {
      s{\s+android:(\w+)="[^"]*"}{$k{$1} ? $& : do { print LOG "stripped xml attribute android:$1\n"; "" }}ge;
      # aapt v1 rejects a reference to an id that is declared (@+id) further down: declare it here too
      if (my $c = s{="\@id/}{="\@+id/}g) { print LOG "\@id/ -> \@+id/ in layout/xml\n" x $c }
    }
  '
  rm -f "$MACROS"
}
report() { # $1 = dir holding .fixlog
  if [ -s "$1/.fixlog" ]; then sort "$1/.fixlog" | uniq -c | sed "s|^ *|[android-res] $(basename "$1"): |"; fi
}

# 1. unpack each AAR once (dir name = file name), fix its res, unzip its classes into a class path dir
unjar() { unzip -qqo "$1" -d "$2" && rm -f "$2/module-info.class"; }
# AARs still built against the support library (their class refs are android.support.*): jetified copies
JETIFY=${JETIFY:-refresh-layout-kernel|refresh-header-material}
jetjar() { local t; t=$(mktemp -d); unjar "$1" "$t"
  find "$t" -name '*.class' -print0 | xargs -0 -r perl "$(dirname "$0")/jetify.pl"; cp -r "$t/." "$2/"; rm -rf "$t"; }
unpack() { # $1 = list file, $2 = classes dir; prints the unpacked dirs in class path order
  local aar d j
  for aar in $(tr ':' ' ' < "$1"); do
    d=$X/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$aar" -d "$d"
      if [ -d "$d/res" ]; then fix_res "$d/res"; fi
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ ! -f "$j" ]; then continue; fi
        if [[ $(basename "$aar") =~ ^($JETIFY)- ]]; then jetjar "$j" "$2"; else unjar "$j" "$2"; fi
      done
      touch "$d/.done"
    fi
    echo "$d"
  done
}
MAIN_DIRS=$(unpack "$T/aars-main.txt" "$T/classes")
unpack "$T/aars-test.txt" "$T/test-classes" > /dev/null
for d in $MAIN_DIRS; do report "$d"; done

# 2. the app's manifest (package= put in from APP_PACKAGE when missing) and a fixed copy of its res
APP=$T/app-res; rm -rf "$APP"; mkdir -p "$APP"
MANIFEST=$APP/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -n1)
if [ -z "$APP_PKG" ]; then
  APP_PKG=${APP_PACKAGE:?the manifest has no package=: set APP_PACKAGE}
  perl -0pe 's{<manifest\b}{<manifest package="'"$APP_PKG"'"}' "$B/src/main/AndroidManifest.xml" > "$MANIFEST"
else
  cp "$B/src/main/AndroidManifest.xml" "$MANIFEST"
fi
# Gradle fills these in from build.gradle: ${applicationId} placeholders, <uses-sdk> (Robolectric reads targetSdk)
perl -pi -e 's/\$\{applicationId\}/'"$APP_PKG"'/g' "$MANIFEST"
if ! grep -q '<uses-sdk' "$MANIFEST"; then
  perl -0pi -e 's{(<manifest\b[^>]*>)}{$1\n    <uses-sdk android:minSdkVersion="'"${MIN_SDK:-21}"'" android:targetSdkVersion="'"${TARGET_SDK:-35}"'" />}' "$MANIFEST"
fi
cp -r "$B/src/main/res" "$APP/res"
fix_res "$APP/res"; report "$APP"

# 3. aapt v1: app res first (it wins), then AAR res in Maven's class path order, as overlays
ARGS=(-S "$APP/res"); PKGS=()
for d in $MAIN_DIRS; do
  if [ -d "$d/res" ]; then ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
done
if [ -d "$B/src/main/assets" ]; then ARGS+=(-A "$B/src/main/assets"); fi
GEN=$T/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(IFS=:; echo "${PKGS[*]}")${OWN_PACKAGES:+:$OWN_PACKAGES}
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" -J "$GEN" \
  -F "$T/resources.ap_" ${EXTRA:+--extra-packages "$EXTRA"} "${ARGS[@]}"

# 3b. put back the R.styleable entries of framework attrs aapt v1 did not know (ids: android-all's android.R.attr),
#     keeping each styleable's id array sorted, as obtainStyledAttributes needs
STRIPPED_ALL=$T/stripped-styleable-attrs.txt
for d in $MAIN_DIRS "$APP"; do cat "$d/.stripped" 2>/dev/null || true; done | sort -u > "$STRIPPED_ALL"
if [ -s "$STRIPPED_ALL" ]; then
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
    | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1\t\2/p' > "$T/android-attr-ids.txt"
  export STRIPPED_ALL ATTR_IDS=$T/android-attr-ids.txt
  find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e '
    BEGIN { local $/ = "\n";
      open I, "<", $ENV{ATTR_IDS} or die; while (<I>) { chomp; my ($n, $v) = split /\t/; $id{$n} = $v } close I;
      open S, "<", $ENV{STRIPPED_ALL} or die; while (<S>) { chomp; my ($s, $a) = split /\t/;
        if (defined $id{$a}) { push @{$strip{$s}}, $a } else { warn "android:$a not in android-all: R.styleable.${s}_android_$a left out\n" } } close S }
    sub fix { my ($head, $name, $ids, $close, $rest) = @_;
      return "$head$ids$close$rest" unless $strip{$name};
      my @ids = map { hex } ($ids =~ /0x[0-9a-fA-F]+/g);
      my %f; while ($rest =~ /public static final int (\w+) = (\d+);/g) { $f{$2} = $1 }
      my @e = map { [$ids[$_], $f{$_}] } 0 .. $#ids;
      for my $a (@{$strip{$name}}) { my $fn = "${name}_android_$a"; push @e, [$id{$a}, $fn] unless grep { $_->[1] eq $fn } @e }
      @e = sort { $a->[0] <=> $b->[0] } @e;
      my %n; $n{$e[$_][1]} = $_ for 0 .. $#e;
      $rest =~ s/public static final int (\w+) = \d+;/public static final int $1 = $n{$1};/g;
      my $add = join "", map { "\n        public static final int $_->[1] = $n{$_->[1]};" } grep { $rest !~ /int $_->[1] =/ } @e;
      return $head . "\n            " . join(", ", map { sprintf "0x%08x", $_->[0] } @e) . "\n        " . $close . $add . $rest }
    s{(public static final int\[\] (\w+) = \{)(.*?)(\};)(.*?)(?=public static final int\[\]|\n    \}\n)}{fix($1, $2, $3, $4, $5)}gse;'
fi

# 3c. slim each library R class down to the symbols of its AARs' R.txt (what the Android Gradle plugin does):
#     aapt --extra-packages writes every resource into every package's R.java
for d in $MAIN_DIRS; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ] && [ "$p" != "$APP_PKG" ]; then cat "$d/R.txt" >> "$GEN/${p//.//}/R.txt.tmp"; fi
done
find "$GEN" -name R.txt.tmp | while read -r rt; do
  RTXT=$rt perl -0pi -e '
    BEGIN { local $/ = "\n"; open R, "<", $ENV{RTXT} or die; while (<R>) { $keep{"$1 $2"} = 1 if /^int(?:\[\])? (\w+) (\w+) / } close R }
    s{(public static final class (\w+) \{)(.*?)(\n    \})}{
      my ($o, $t, $b, $c) = ($1, $2, $3, $4); my $out = "";
      while ($b =~ /(public static final int(?:\[\])? (\w+)\s*=\s*(?:\{.*?\}|[^;]+);)/gs) { $out .= "\n        $1" if $keep{"$t $2"} }
      "$o$out$c" }gse;' "$(dirname "$rt")/R.java"
  rm -f "$rt"
done

# 4. tell Robolectric where the manifest and the binary resources are (read by its DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
