#!/bin/bash
# Makes target/android.jar (the AndroidX AARs' classes and each package's R) and target/res.apk
# with Debian's aapt, then runs Maven with the arguments given, e.g. `bash build.sh test`.
set -e
cd "$(dirname "$0")"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }
t=target/aar
rm -rf $t && mkdir -p $t/classes $t/gen && touch target/android.jar
mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$t
res=() pkgs=()
for a in $t/*.aar; do
  d=${a%.aar} && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  [ -d $d/res ] || continue
  res+=(-S $d/res)
  v=$d/res/values/values.xml
  [ -f $v ] && sed -i 's/<id name=/<item type="id" name=/g; s/"android:lStar"/"android_lStar" format="float"/g' $v
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $fw -F target/res.apk -m -J $t/gen --extra-packages $(IFS=:; echo "${pkgs[*]}")
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
rm target/android.jar && jar cf target/android.jar -C $t/classes .
mvn "$@"
